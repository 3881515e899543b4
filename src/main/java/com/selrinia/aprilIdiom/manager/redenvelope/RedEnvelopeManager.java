/*
 * Fetches the red-envelope list for an id and forwards the response data map to the web page as
 * "showRedEnvelopeListSuccess".
 */
package com.selrinia.aprilIdiom.manager.redenvelope;

import com.selrinia.aprilIdiom.dto.RedEnvelopeDTO;
import com.selrinia.aprilIdiom.jsbridge.JsBridge;
import com.selrinia.aprilIdiom.network.ApiCallback;
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeManager {
    private static RedEnvelopeManager instance;

    /**
     * Creates one shared instance on first use, under the class lock.
     */
    public static RedEnvelopeManager getInstance() {
        synchronized (RedEnvelopeManager.class) {
            if (instance == null) {
                synchronized (RedEnvelopeManager.class) {
                    instance = new RedEnvelopeManager();
                }
            }
            return instance;
        }
    }

    public void fetchRedEnvelope(Integer id) {
        IdiomCommonApi.showRedEnvelope(id, new ApiCallback<RedEnvelopeDTO>() {
            @Override
            public void onRequestSuccess(RedEnvelopeDTO baseDTO) throws JSONException {
                // When data is null no event is sent at all. The big-wheel and task-list fetches
                // differ here, because they send an empty object instead.
                if (baseDTO.data != null) {
                    JSONObject jsonObject = new JSONObject((Map) baseDTO.data);
                    JsBridge.callClient("showRedEnvelopeListSuccess", jsonObject);
                }
            }
        });
    }
}
