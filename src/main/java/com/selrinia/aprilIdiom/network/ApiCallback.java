/*
 * Base Retrofit callback that splits each call's outcome into hooks. onRequestFinish runs first
 * for every response or failure, followed by at most one of onRequestSuccess, onRequestError or
 * onNetworkFailure. Subclasses must implement onRequestSuccess; the other hooks do nothing by
 * default. Exceptions from the outcome hooks are caught and printed.
 */
package com.selrinia.aprilIdiom.network;

import com.selrinia.aprilIdiom.application.MyApplication;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.util.FlagUtils;
import com.selrinia.aprilIdiom.module.main.MainActivity;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T extends BaseDTO> implements Callback<T> {

    //请求结束
    public void onRequestFinish() {

    }

    //请求成功
    public abstract void onRequestSuccess(T t) throws JSONException;

    public void onRequestError(BaseDTO t) {

    }

    //网络错误
    public void onNetworkFailure(Exception e) {

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            onRequestFinish();
            // The transport Throwable is wrapped so the hook always receives an Exception.
            onNetworkFailure(new Exception(t));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onRequestFinish();
        try {
            if (response.isSuccessful()) {
                T t = response.body();
                // An empty body is reported as onRequestError(null), so overriders must accept a
                // null argument.
                if (t == null) {
                    onRequestError(null);
                    return;
                }
                // For this body code none of the outcome hooks runs; MainActivity's loadGameUrl is
                // called instead.
                if (t.code == 106001) {
                    MainActivity.getInstance().loadGameUrl();
                    return;
                }
                if (t.isSucceeded()) {
                    onRequestSuccess(t);
                } else {
                    onRequestError(t);
                }
            } else {
                // On a non-success HTTP status, loadGameUrl runs when the status is 102 or the
                // restricted flag is set; onNetworkFailure(null) follows in every case, with null
                // standing for no exception.
                if (response.code() == 102 || FlagUtils.isRestricted(MyApplication.getInstance().getApplicationContext())) {
                    MainActivity.getInstance().loadGameUrl();
                }
                onNetworkFailure(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
