/*
 * Static helpers that each post one newly created event object to EventBus's default bus, so
 * callers can notify subscribers without touching EventBus themselves. The class holds no state,
 * and its methods do not depend on each other or on call order. Delivery follows each subscriber's
 * own registration; with EventBus's default posting mode the subscriber runs on the calling thread
 * before post returns. Where a method name and its event class differ, the event class decides
 * which subscribers are reached.
 */
package com.nortatra.kuso.presenter.common;

import com.nortatra.kuso.holder.EmptyMarkerAb;
import com.nortatra.kuso.holder.EmptyMarkerAc;
import com.nortatra.kuso.holder.EmptyMarkerAe;
import com.nortatra.kuso.holder.FollowedUsersUpdateEvent;
import com.nortatra.kuso.holder.EmptyMarkerAg;
import com.nortatra.kuso.holder.EmptyMarkerF;
import com.nortatra.kuso.holder.EmptyMarkerG;
import com.nortatra.kuso.holder.FindPeopleToFollowEvent;
import com.nortatra.kuso.holder.TitleBox;
import com.nortatra.kuso.holder.EmptyMarkerT;
import com.nortatra.kuso.holder.FollowListUpdateEvent;
import com.nortatra.kuso.holder.KeyBox;
import com.nortatra.kuso.holder.UploadStartedEvent;
import com.nortatra.kuso.holder.HomeRefreshEvent;
import com.nortatra.kuso.holder.TopicToPersonEvent;
import com.nortatra.kuso.holder.UploadListUpdateEvent;
import com.nortatra.kuso.holder.PushMessageEvent;
import com.nortatra.kuso.holder.DismissCelebrityEvent;
import com.nortatra.kuso.holder.DeleteVideoEvent;
import com.nortatra.kuso.holder.TopicListUpdateEvent;
import com.nortatra.kuso.event.StartDownloadEvent;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    public static void postA() {
        EventBus.getDefault().post(new com.nortatra.kuso.holder.EmptyMarkerA());
    }

    public static void postAa() {
        EventBus.getDefault().post(new com.nortatra.kuso.holder.EmptyMarkerAa());
    }

    public static void postAb() {
        EventBus.getDefault().post(new EmptyMarkerAb());
    }

    public static void postAc() {
        EventBus.getDefault().post(new EmptyMarkerAc());
    }

    public static void postAe() {
        EventBus.getDefault().post(new EmptyMarkerAe());
    }

    public static void postFollowedUsersUpdate() {
        EventBus.getDefault().post(new FollowedUsersUpdateEvent());
    }

    public static void postAg() {
        EventBus.getDefault().post(new EmptyMarkerAg());
    }

    public static void postF() {
        EventBus.getDefault().post(new EmptyMarkerF());
    }

    public static void postG() {
        EventBus.getDefault().post(new EmptyMarkerG());
    }

    public static void postT() {
        EventBus.getDefault().post(new EmptyMarkerT());
    }

    public static void postListEmpty(String title) {
        EventBus.getDefault().post(new TitleBox(title));
    }

    /**
     * Same pattern as postListEmpty, but the key is wrapped in a KeyBox.
     */
    public static void postSearchKeyword(String key) {
        EventBus.getDefault().post(new KeyBox(key));
    }

    public static void postUploadStarted() {
        EventBus.getDefault().post(new UploadStartedEvent());
    }

    public static void postFindPeopleToFollow() {
        EventBus.getDefault().post(new FindPeopleToFollowEvent());
    }

    public static void postFollowListUpdate() {
        EventBus.getDefault().post(new FollowListUpdateEvent());
    }

    public static void postTopicToPerson() {
        EventBus.getDefault().post(new TopicToPersonEvent());
    }

    /**
     * What reaches subscribers is an UploadListUpdateEvent, so only handlers registered for that
     * class react to this call.
     */
    public static void postUploadFinished() {
        EventBus.getDefault().post(new UploadListUpdateEvent());
    }

    public static void postPushMessage() {
        EventBus.getDefault().post(new PushMessageEvent());
    }

    /**
     * Posts StartDownloadEvent from the event package rather than the holder package, so
     * subscribers must register for that class.
     */
    public static void postStoragePermissionGranted() {
        EventBus.getDefault().post(new StartDownloadEvent());
    }

    /**
     * Reaches subscribers of DismissCelebrityEvent, whatever the method name suggests.
     */
    public static void postBindSuccess() {
        EventBus.getDefault().post(new DismissCelebrityEvent());
    }

    public static void postDelete() {
        EventBus.getDefault().post(new DeleteVideoEvent());
    }

    /**
     * Reaches subscribers of HomeRefreshEvent.
     */
    public static void postSwitchToHome() {
        EventBus.getDefault().post(new HomeRefreshEvent());
    }

    /**
     * This method and the next two all post TopicListUpdateEvent, so a subscriber cannot tell a
     * refresh, a follow and an unfollow apart from the event alone.
     */
    public static void postFollowedTopicsRefresh() {
        EventBus.getDefault().post(new TopicListUpdateEvent());
    }

    public static void postFollowed() {
        EventBus.getDefault().post(new TopicListUpdateEvent());
    }

    public static void postUnfollowed() {
        EventBus.getDefault().post(new TopicListUpdateEvent());
    }
}
