/*
 * Pushes one response with code 10009 straight through BaseObserver.onNext and checks its effects:
 * the test seeds a logged-in user into AppState, registers itself on the default EventBus so
 * onLogout collects posted events, and unregisters before asserting. Everything runs synchronously
 * on the test thread, since no Observable is involved.
 */
package com.alritro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.holder.LoginExpiredEvent;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.table.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Code 10009 (login expired) logs the user out, tells the app, and still reaches onSuccess. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    /**
     * Filled by onLogout; exactly one entry is expected after onNext.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLogout(LoginExpiredEvent event) {
        events.add(event);
    }

    @Test
    public void expiredLoginClearsTheUser() {
        // Gson fills only user_id and token; the two asserts confirm the logged-in state before
        // the response arrives.
        AppState.getInstance().setUser(new Gson().fromJson("{\"user_id\":7,\"token\":\"t1\"}", UserInfo.class));
        assertEquals("t1", AppState.getInstance().getToken());
        assertTrue(UserInfo.isLogin());
        // Registered only around onNext, so only events posted during that call are counted;
        // unregistering keeps the static default bus from holding this test object.
        EventBus.getDefault().register(this);
        final List<String> seen = new ArrayList<>();
        BaseObserver<BaseBean> observer = new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                seen.add(result.code);
            }
        };
        BaseBean bean = new BaseBean();
        bean.code = "10009";
        observer.onNext(bean);
        EventBus.getDefault().unregister(this);

        assertNull(AppState.getInstance().getUser());
        assertEquals(1, events.size());
        assertEquals("10009", seen.get(0));
        // Once no user is held, the token getter returns this fixed value instead of the earlier
        // "t1".
        assertEquals("weidenglu", AppState.getInstance().getToken());
    }
}
