/*
 * Loads the user's gold balance and cash-out tiers and pushes them to the web page. fetchUserGold
 * logs a "userGold" element report and requests the data for the stored user id. On success it
 * sends a "userGold" event, and on request error it shows a toast and sends "userGoldFail".
 * WithdrawManager calls fetchUserGold after a successful type 2 withdrawal to refresh the balance.
 */
package com.selrinia.aprilIdiom.manager.gold;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.dto.BaseDTO;
import com.selrinia.aprilIdiom.dto.GetUserGoldDTO;
import com.selrinia.aprilIdiom.dto.GoldGradeInfo;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.manager.withdraw.WithdrawManager;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.network.logReport.ElementReporter;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;
import com.selrinia.aprilIdiom.util.StringUtils;
import com.selrinia.aprilIdiom.util.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGoldManager {
    private static UserGoldManager instance;

    /**
     * Creates one shared instance on the first call, under a class lock.
     */
    public static UserGoldManager getInstance() {
        synchronized (UserGoldManager.class) {
            if (instance == null) {
                synchronized (WithdrawManager.class) {
                    instance = new UserGoldManager();
                }
            }
            return instance;
        }
    }

    public void fetchUserGold() {
        ElementReporter.report("userGold");
        IdiomCommonApi.getUserGold(StringUtils.parseIntOrZero(UserPrefs.getUserId()), new ApiCallback<GetUserGoldDTO>() {
            @Override
            public void onRequestSuccess(GetUserGoldDTO getUserGoldDTO) {
                // Builds {goldVal, cashInfos: [...]} with one array entry of six fields for each
                // GoldGradeInfo, and an empty tier list gives an empty cashInfos array.
                JSONObject jsonData = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                try {
                    jsonData.put("goldVal", getUserGoldDTO.data.getGoldVal());
                    for (GoldGradeInfo info : getUserGoldDTO.data.cashInfos) {
                        JSONObject subObject = new JSONObject();
                        subObject.put("goldVal", info.getGoldVal());
                        subObject.put("id", info.getId());
                        subObject.put("money", info.getMoney());
                        subObject.put("cnt", info.getCnt());
                        subObject.put("userCnt", info.getUserCnt());
                        subObject.put("status", info.getStatus());
                        jsonArray.put(subObject);
                    }
                    jsonData.put("cashInfos", jsonArray);
                } catch (Exception e) {
                    // Any failure while building the JSON is rethrown unchecked, including a null
                    // cashInfos list, which fails in the for-each, so the "userGold" call below is
                    // skipped.
                    throw new RuntimeException(e);
                }

                JsBridge.callClient("userGold", jsonData);
            }

            @Override
            public void onRequestError(BaseDTO baseDTO) {
                ToastUtils.show("获取金果异常");
                // The failure event carries null data, and both the toast and the event are sent
                // before the superclass handler runs.
                JsBridge.callClient("userGoldFail", null);
                super.onRequestError(baseDTO);
            }
        });
    }
}
