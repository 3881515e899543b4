/*
 * Sends reward-redemption and big-wheel requests through IdiomCommonApi and relays the results to
 * the web page through JsBridge.callClient. redeemReward turns the returned gameData into a JSON
 * object for the "exchangeFragmentSuccess" event and shows a success toast. Its transport-failure,
 * network-failure and request-error paths run the superclass handling and then show a busy toast.
 * fetchBigWheel forwards the response data map as "showBigWheelSuccess". Both methods return at
 * once, and results arrive later through the callbacks.
 */
package com.selrinia.aprilIdiom.manager.exchange;

import android.widget.Toast;

import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.BigWheelDTO;
import com.selrinia.aprilIdiom.dto.TaskRewardDTO;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.ActivityHolder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ExchangeManager {
    private static ExchangeManager instance;

    /**
     * Creates the single instance on first use while holding the class lock, so every caller gets
     * the same object.
     */
    public static ExchangeManager getInstance() {
        synchronized (ExchangeManager.class) {
            if (instance == null) {
                synchronized (ExchangeManager.class) {
                    instance = new ExchangeManager();
                }
            }
            return instance;
        }
    }

    /**
     * All seven arguments go unchanged to IdiomCommonApi.redeemReward, and this method keeps no
     * state of its own.
     */
    public void redeemReward(String requestId, Integer rewardId, String imei, String fragmentId, String exchangeType, String type, String tk) {
        IdiomCommonApi.redeemReward(requestId, rewardId, imei, fragmentId, exchangeType, type, tk, new ApiCallback<TaskRewardDTO>() {
            @Override
            public void onRequestSuccess(TaskRewardDTO taskRewardDTO) throws JSONException {
                JSONObject data = new JSONObject();
                // As in TaskManager, a success without gameData still notifies the page and the
                // toast, with empty data.
                if (taskRewardDTO.data.gameData != null) {
                    // These eight keys match the ones TaskManager sends with "videoAdComplete", so
                    // the page can read both events the same way.
                    data.put("showName", taskRewardDTO.data.gameData.getShowName());
                    data.put("imgUrl", taskRewardDTO.data.gameData.getImgUrl());
                    data.put("showReward", taskRewardDTO.data.gameData.getShowReward());
                    data.put("reward", taskRewardDTO.data.gameData.getReward());
                    data.put("info", taskRewardDTO.data.gameData.getInfo());
                    data.put("rewardType", taskRewardDTO.data.gameData.getRewardType());
                    data.put("status", taskRewardDTO.data.gameData.isStatus());
                    data.put("id", taskRewardDTO.data.gameData.getId());
                }
                JsBridge.callClient("exchangeFragmentSuccess", data);
                Toast.makeText(ActivityHolder.activity, "恭喜你，兑换成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<TaskRewardDTO> call, Throwable throwable) {
                // The three failure overrides show the same busy toast and send no event, so the
                // page learns of a failed exchange only because no "exchangeFragmentSuccess"
                // arrives.
                super.onFailure(call, throwable);
                Toast.makeText(ActivityHolder.activity, "系统繁忙", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkFailure(Exception exception) {
                super.onNetworkFailure(exception);
                Toast.makeText(ActivityHolder.activity, "系统繁忙", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                super.onRequestError(baseDTO);
                Toast.makeText(ActivityHolder.activity, "系统繁忙", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestFinish() {
                // This override only delegates to ApiCallback, and so does onResponse below, so
                // neither adds behaviour.
                super.onRequestFinish();
            }

            @Override
            public void onResponse(Call<TaskRewardDTO> call, Response<TaskRewardDTO> response) {
                super.onResponse(call, response);
            }
        });
    }

    public void fetchBigWheel(Integer id) {
        IdiomCommonApi.showBigWheel(id, new ApiCallback<BigWheelDTO>() {
            @Override
            public void onRequestSuccess(BigWheelDTO bigWheelDTO) throws JSONException {
                try {
                    // The raw cast treats data as a Map. If it is not one, or the conversion
                    // throws, the catch still sends "showBigWheelSuccess" with an empty object, so
                    // a success response still produces a reply.
                    JSONObject jsonObject = new JSONObject((Map) bigWheelDTO.data);
                    JsBridge.callClient("showBigWheelSuccess", jsonObject);
                } catch (Exception e) {
                    JSONObject jsonObject = new JSONObject();
                    JsBridge.callClient("showBigWheelSuccess", jsonObject);
                }
            }
        });
    }
}
