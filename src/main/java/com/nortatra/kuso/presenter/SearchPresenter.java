/*
 * Supplies the search activity with hot search keywords and with suggestions for typed text. Hot
 * searches are cached in the shared static list AppState.hotSearches. The first call fetches them
 * and fills that list, and later calls answer straight from it without a request. Suggestions are
 * always fetched fresh. Both requests run on the io scheduler, are bound to the activity's
 * lifecycle, deliver on the main thread, and call back only on success, never through onFailure.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.AppState;
import com.nortatra.kuso.model.HotSearchList;
import com.nortatra.kuso.model.SearchIndexesBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.table.HotSearchBean;
import com.nortatra.kuso.ui.activity.SearchActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述：搜索页面
 */
public class SearchPresenter extends BasePresenter<SearchActivity> {

    /**
     * 加载热门搜索
     */
    public void loadHotSearch(final ResultCallback<List<HotSearchBean>> callback) {
        // A non-empty cache is returned synchronously, so the callback runs before this method
        // returns. An empty cache triggers the request.
        if (AppState.hotSearches.size() > 0) {
            callback.onSuccess(AppState.hotSearches);
        } else {
            RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                    .getHotSearchKeywords()
                    .subscribeOn(Schedulers.io())//切换到io线程
                    .compose((getView()).bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())//回到主线程
                    .subscribe(new BaseObserver<HotSearchList>() {
                        @Override
                        public void onSuccess(HotSearchList list) {
                            // A code other than "10000" leaves the cache as it was and fires no
                            // callback. An empty cache therefore stays empty, and the next call
                            // tries the network again.
                            if (list.code.equals("10000")) {
                                // Clearing before addAll replaces the cache rather than appending
                                // to it. Two calls made before the first response therefore do not
                                // double the list.
                                AppState.hotSearches.clear();
                                AppState.hotSearches.addAll(list.result);
                                // The caller receives the response's own list, not the cached
                                // copy, though both hold the same items.
                                callback.onSuccess(list.result);
                            }
                        }
                    });
        }
    }

    /**
     * 加载相关搜索
     *
     */

    public void loadSearchIndexes(String keyword, final ResultCallback<List<SearchIndexesBean.SearchIndexes>> callback) {
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .searchKeywordSuggestions(keyword)
                .subscribeOn(Schedulers.io())
                //--------------------------------------切换到io线程
                .compose((getView()).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                //------------------------------------回到主线程
                .subscribe(new BaseObserver<SearchIndexesBean>() {
                    @Override
                    public void onSuccess(SearchIndexesBean indexes) {
                        // A null or empty suggestion list produces no callback, so the activity
                        // hears nothing for a keyword with no matches.
                        if (indexes.result != null && indexes.result.size() > 0) {
                            callback.onSuccess(indexes.result);
                        }
                    }

                });
    }

}
