/*
 * Reports a finished rewarded-video task to the server and drives the follow-up UI, and also
 * fetches the task list for the web page. On success, saveTaskReward may show the ad-complete
 * dialog, start a gold withdrawal or an exchange dialog depending on the task id, notify the page
 * with "videoAdComplete", and reopen the shop. On request error it hides the given dialog's again
 * button, shows the server message in a toast and reopens the shop. fetchTaskList forwards the
 * task-list map as "showTaskListSuccess".
 */
package com.selrinia.aprilIdiom.manager.task;

import android.widget.Toast;

import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.TaskListDTO;
import com.selrinia.aprilIdiom.dto.TaskRewardDTO;
import com.selrinia.aprilIdiom.dto.TaskRewardReqModel;
import com.selrinia.aprilIdiom.dto.VideoAdResourceKey;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.manager.withdraw.WithdrawManager;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.uiwidget.dialog.AfterRewardAgainDialog;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.RequestBodyBuilder;

import ad.reward.AdRewardHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TaskManager {
    private static TaskManager instance;

    public static TaskManager getInstance() {
        synchronized (TaskManager.class) {
            if (instance == null) {
                synchronized (TaskManager.class) {
                    instance = new TaskManager();
                }
            }
            return instance;
        }
    }

    /**
     * dialog may be null, and it is used only on request error.
     */
    public void saveTaskReward(TaskRewardReqModel task, AfterRewardAgainDialog dialog) {
        IdiomCommonApi.saveTaskReward(RequestBodyBuilder.build(task), new ApiCallback<TaskRewardDTO>() {
            @Override
            public void onRequestSuccess(TaskRewardDTO taskRewardDTO) throws JSONException {
                JSONObject data = new JSONObject();
                if (taskRewardDTO.data.goldMoreData != null) {
                    // When goldMoreData is present, the dialog gets its gold value, status and id.
                    // If gameData is absent, the page is told of completion here with null data,
                    // because the gameData block below will send nothing.
                    AdRewardHelper.getInstance().showAdCompleteDialog(taskRewardDTO.data.goldMoreData.goldVal, taskRewardDTO.data.goldMoreData.moreStatus, taskRewardDTO.data.goldMoreData.moreId);
                    if (taskRewardDTO.data.gameData == null) {
                        JsBridge.callClient("videoAdComplete", null);
                    }
                    switch (task.getTaskId()) {
                        case VideoAdResourceKey.GOLD_WITHDRAW:
                            // For example, a GOLD_WITHDRAW task with cashId 7 calls
                            // withdraw(adCodeId, 2, "7", requestId, false), and type 2 makes
                            // WithdrawManager refresh the balance on success. Processing then
                            // continues to the gameData block.
                            WithdrawManager.getInstance().withdraw(task.getAdCodeId(), 2, String.valueOf(task.getCashId()), task.getRequestId(), false);
                            break;
                        case VideoAdResourceKey.REDEEM_REWARD:
                            // This branch reads goldData.showName, so goldData must be present. It
                            // returns after openShop, which skips the gameData event and the
                            // openShop at the end.
                            AdRewardHelper.getInstance().showExchangeDialog(task.getRequestId(), task.getRewardId(), task.getUserId(), taskRewardDTO.data.goldData.showName);
                            AdRewardHelper.getInstance().openShop();
                            return;
                        default:
                            break;
                    }
                }

                if (taskRewardDTO.data.gameData != null) {
                    data.put("showName", taskRewardDTO.data.gameData.getShowName());
                    data.put("imgUrl", taskRewardDTO.data.gameData.getImgUrl());
                    data.put("showReward", taskRewardDTO.data.gameData.getShowReward());
                    data.put("reward", taskRewardDTO.data.gameData.getReward());
                    data.put("info", taskRewardDTO.data.gameData.getInfo());
                    data.put("rewardType", taskRewardDTO.data.gameData.getRewardType());
                    data.put("status", taskRewardDTO.data.gameData.isStatus());
                    data.put("id", taskRewardDTO.data.gameData.getId());
                    JsBridge.callClient("videoAdComplete", data);
                }
                // Every success path reaches this line except the REDEEM_REWARD return, so the
                // shop is reopened once for each success.
                AdRewardHelper.getInstance().openShop();
            }

            @Override
            public void onFailure(Call<TaskRewardDTO> call, Throwable throwable) {
                super.onFailure(call, throwable);
            }

            @Override
            public void onNetworkFailure(Exception exception) {
                super.onNetworkFailure(exception);
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                if (dialog != null) {
                    // If a dialog was supplied, its again button is hidden. Then the server
                    // message is shown and the shop is reopened, as on success.
                    dialog.missAgainButton();
                }
                Toast.makeText(ActivityHolder.activity, baseDTO.message, Toast.LENGTH_SHORT).show();
                AdRewardHelper.getInstance().openShop();
                super.onRequestError(baseDTO);
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
            }

            @Override
            public void onResponse(Call<TaskRewardDTO> call, Response<TaskRewardDTO> response) {
                super.onResponse(call, response);
            }
        });
    }

    public void fetchTaskList(Integer id) {
        IdiomCommonApi.showTaskList(id, new ApiCallback<TaskListDTO>() {
            @Override
            public void onRequestSuccess(TaskListDTO taskListDTO) throws JSONException {
                try {
                    // This uses the same fallback as the big-wheel fetch: a data value that is not
                    // a Map, or any conversion error, still sends "showTaskListSuccess" with an
                    // empty object.
                    JSONObject jsonObject = new JSONObject((Map) taskListDTO.data);
                    JsBridge.callClient("showTaskListSuccess", jsonObject);
                } catch (Exception e) {
                    JSONObject jsonObject = new JSONObject();
                    JsBridge.callClient("showTaskListSuccess", jsonObject);
                }
            }
        });
    }
}
