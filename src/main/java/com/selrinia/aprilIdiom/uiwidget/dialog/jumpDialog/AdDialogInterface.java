/*
 * Callbacks that report how an ad shown from a dialog ends: it finished, was shown, was shown
 * twice, or failed in one of several ways.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

public interface AdDialogInterface {



    void adShowFinish();

    void showAdFailure();

    void showAdSuccess();



    void requestFailure();


    void typeException();

    void error();

    void showDoubleAdSuccess();

}
