/*
 * Adapter that gives AdDialogInterface empty handlers, so a subclass overrides only the events it
 * needs. requestFailure, showAdFailure and typeException all forward to error(), which is empty
 * here. Overriding error() alone therefore covers all three failures.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

public abstract class AdDialogHelperInterface implements AdDialogInterface {


    @Override
    public void adShowFinish() {

    }

    /**
     * Not declared in AdDialogInterface, so callers must hold this type to reach it.
     */
    public void onRewardVerify(boolean rewardVerify, String msg,
                               String ext) throws InterruptedException {

    }

    @Override
    public void requestFailure() {

        error();

    }

    @Override
    public void showAdFailure() {
        error();

    }

    @Override
    public void showAdSuccess() {

    }


    @Override
    public void typeException() {

        error();

    }

    @Override
    public void showDoubleAdSuccess() {

    }

    @Override
    public void error() {

    }
}
