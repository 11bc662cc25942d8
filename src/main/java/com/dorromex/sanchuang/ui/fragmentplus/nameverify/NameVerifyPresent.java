/*
 * Posts an empty parameter map to the my-info URL. On success it turns the reply into a UserBean
 * and hands it to the attached view's myInfo. Failures are ignored.
 */
package com.dorromex.sanchuang.ui.fragmentplus.nameverify;

import com.alibaba.fastjson.JSON;
import com.dorromex.sanchuang.net.Net;
import com.dorromex.sanchuang.net.UrlUtils;
import com.dorromex.sanchuang.ui.main.UserBean;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class NameVerifyPresent extends NameVerifyContract.Present {

    @Override
    public void myInfo() {
        HashMap<String, String > map = new HashMap<>();
        Net.INSTANCE.post(getMContext(),
                new UrlUtils().getMyInfo(),
                map, new Net.Callback() {
            @Override
            public void onSuccess(@Nullable Object str) {
                // The reply is dropped if no view is attached when the request finishes.
                if(getMView() != null){
                    // Serializing the reply object to JSON text and parsing it back converts
                    // whatever type Net returns into a UserBean.
                    UserBean bean = JSON.parseObject(JSON.toJSONString(str), UserBean.class);
                    getMView().myInfo(bean);
                }
            }

            @Override
            public void onError(@Nullable Throwable throwable) {

            }
        });
    }
}
