/*
 * Renders a throwable and its cause chain as one text, with the root cause first and each
 * enclosing throwable after it under a Caused by prefix. getFullStackTrace collects the chain, and
 * getStackTraceLines turns one throwable's printed trace into frame lines. removeCommonFrames
 * trims from a cause the frames it shares with the throwable that wraps it.
 */
package com.selrinia.aprilIdiom.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class ThrowableUtil {

    private static final String lineSeparator = System.getProperty("line.separator");

    public static String getFullStackTrace(Throwable throwable) {
        List<Throwable> throwables = new ArrayList<Throwable>();
        // The contains check stops at a cycle in the cause chain; throwable must not be null,
        // since an empty list has no last element.
        for (Throwable t = throwable; (t != null)
                && (!throwables.contains(t)); t = t.getCause()) {
            throwables.add(t);
        }

        int count = throwables.size();
        List<String> lines = new ArrayList<String>();
        // Walks from the deepest cause, which is last in the list, back to the outermost
        // throwable; for E wrapping C, C is written plainly and E follows as Caused by.
        List<String> currentFrames = getStackTraceLines(throwables.get(count - 1));
        for (int i = count - 1;; --i) {

            if (i < 0) {
                break;
            }
            List<String> nextFrames;
            if (i == 0) {
                nextFrames = currentFrames;
            } else {
                nextFrames = getStackTraceLines(throwables.get(i - 1));
                removeCommonFrames(currentFrames, nextFrames);
            }
            if (i == count - 1) {
                lines.add(throwables.get(i).toString());
            } else {
                lines.add(" Caused by: " + throwables.get(i).toString());
            }
            lines.addAll(currentFrames);

            currentFrames = nextFrames;
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = lines.iterator();
        while (iterator.hasNext()) {
            String line = iterator.next();
            builder.append(line).append(lineSeparator);
        }

        return builder.toString();
    }

    private static List<String> getStackTraceLines(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, true);
        throwable.printStackTrace(printWriter);
        String stackTrace = stringWriter.toString();
        // StringTokenizer treats each character of the separator as a delimiter and skips empty
        // tokens, so a CR LF separator still splits cleanly.
        StringTokenizer tokenizer = new StringTokenizer(stackTrace, lineSeparator);

        List<String> frames = new ArrayList<String>();
        boolean found = false;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            int k = token.indexOf("");
            if (k != -1 && token.substring(0, k).trim().isEmpty()) {
                frames.add(token);
                found = true;
                continue;
            }
            // stop at the first non-frame line after the frames began
            if (found) {
                break;
            }
        }
        return frames;
    }

    private static void removeCommonFrames(List<String> causeFrames, List<String> enclosingFrames) {
        // Compares from both ends in step and removes every position-aligned match, not only the
        // shared tail: cause [a,b,x,y] against [c,x,y] leaves [a,b].
        int i = causeFrames.size() - 1;
        int j = enclosingFrames.size() - 1;
        while ((i >= 0) && (j >= 0)) {
            String frame = causeFrames.get(i);
            String other = enclosingFrames.get(j);
            if (frame.equals(other)) {
                causeFrames.remove(i);
            }
            --i;
            --j;
        }
    }
}
