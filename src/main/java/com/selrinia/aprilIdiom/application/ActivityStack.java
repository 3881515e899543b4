/*
 * Process-wide singleton that records Activities in push order and looks up the first one whose
 * runtime class matches exactly.
 */
package com.selrinia.aprilIdiom.application;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
  private static ActivityStack instance;
  public Stack<Activity> activities;

  private ActivityStack() {
    activities = new Stack<>();
  }

  public static ActivityStack getInstance() {
    if (instance == null) {
      // Checks again inside the lock so that two threads that both pass the first check still
      // create only one instance.
      synchronized (ActivityStack.class) {
        if (instance == null) {
          instance = new ActivityStack();
        }
      }
    }
    return instance;
  }

  public void push(Activity activity) {
    activities.add(activity);
  }

  public Activity getActivity(Class<?> clz) {
    if (activities != null) {
      for (Activity activity : activities) {
        // Matching uses exact class equality, so an instance of a subclass of clz does not match,
        // and the earliest pushed match wins.
        if (activity.getClass().equals(clz)) {
          return activity;
        }
      }
    }
    return null;
  }
}
