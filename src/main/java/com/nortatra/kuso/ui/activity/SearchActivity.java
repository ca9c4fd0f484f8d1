/*
 * Search screen. When the box is empty it shows local history plus server hot words, as the user
 * types it fetches suggestions, and on submit it stores the keyword and posts it for the result
 * pages. initView builds both adapters with this activity as their OnSearchEventListener, loads
 * hot words, installs the input listeners and attaches the result pager to the tabs. hotSearchList
 * is filled by loadHotSearch and sampled by shuffleHotSearch. onSearch detaches the text watcher
 * while it fills the box, so that setting the text does not start a suggestion fetch.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.KusoApplication;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.OnSearchEventListener;
import com.nortatra.kuso.model.SearchIndexesBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.SearchPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.table.HotSearchBean;
import com.nortatra.kuso.ui.adapter.ResultPagerAdapter;
import com.nortatra.kuso.ui.adapter.SearchHotAdapter;
import com.nortatra.kuso.ui.adapter.SearchSuggestAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

/**
 * 搜索页
 */

public class SearchActivity extends BaseActivity implements OnSearchEventListener {

    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.iv_clear_input)
    ImageView ivClearInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tab_serch)
    SlidingTabLayout tabSerch;
    @BindView(R.id.vp_serch)
    ViewPager vpSerch;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.rv_hit)
    RecyclerView rvHit;
    @BindView(R.id.rv_Indexes)
    RecyclerView rvIndexes;
    @BindView(R.id.top_toolbar)
    Toolbar top_toolbar;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    private TextWatcher textWatcher;
    private SearchHotAdapter hitAdapter;
    /**
     * Full server hot-word list from the last successful loadHotSearch. It starts empty, so a
     * shuffle before any load gives an empty hot row.
     */
    private List<HotSearchBean> hotSearchList = new ArrayList<>();
    /**
     * Loaded once in initView, started on the tapped refresh icon and cancelled one second later
     * in onRefreshHotSearch.
     */
    private Animation refreshAnimation;
    private SearchSuggestAdapter indexAdapter;


    /**
     * loadHotSearch and loadSearchIndexes cast presenter to SearchPresenter, so this must keep
     * returning one.
     */
    @Override
    public BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    /**
     * Uses the application context and puts no extras.
     */
    public static Intent newIntent() {
        return new Intent(KusoApplication.getInstance(), SearchActivity.class);
    }

    /**
     * hitAdapter must exist before loadHotSearch, because loadHotSearch writes history and hot
     * words into it.
     */
    @Override
    public void initView() {
        setupStatusBar();
        //热搜
        hitAdapter = new SearchHotAdapter(this, rvHit);
        hitAdapter.setSearchListener(this);
        rvHit.setAdapter(hitAdapter);
        //搜索引导
        rvIndexes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        indexAdapter = new SearchSuggestAdapter(this);
        indexAdapter.setSearchListener(this);
        rvIndexes.setAdapter(indexAdapter);

        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.ainm_refresh_data);
        loadHotSearch();
        //搜索输入监听
        setupListeners();

        setupViewPager();
        // Paired with onPageEnd under the same page name in onStop.
        JAnalyticsInterface.onPageStart(this, "搜索");
    }

    @Override
    protected void onStop() {
        super.onStop();
        JAnalyticsInterface.onPageEnd(this, "搜索");
    }

    /**
     * 搜索输入监听
     */
    private void setupListeners() {
        //编辑搜索键搜索
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a search, and returning true consumes it.
                // Other actions return false so the default editor handling still applies.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        //搜索内容变化监听
        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the clear icon and the suggestions and brings back the hot
                // list. Non-empty text only requests suggestions, and rvIndexes becomes visible
                // when they arrive.
                if (TextUtils.isEmpty(editable.toString())) {
                    ivClearInput.setVisibility(View.GONE);
                    rvHit.setVisibility(View.VISIBLE);
                    loadHotSearch();
                    rvIndexes.setVisibility(View.GONE);
                } else {
                    ivClearInput.setVisibility(View.VISIBLE);
                    //获取搜索索引
                    loadSearchIndexes(editable.toString());
                }
            }
        };
        etSearchContent.addTextChangedListener(textWatcher);
        //设置焦点监听
        etSearchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus, suggestions are fetched again for the text already present;
                // loadSearchIndexes skips empty text.
                if (b) {
                    loadSearchIndexes(etSearchContent.getText().toString());
                }
            }
        });
    }

    private void setupStatusBar() {
        if (ThemeUtils.isDayMode()) {
            status_bar_view.setBackgroundResource(R.color.white);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        // The placeholder is tinted white in day mode and black otherwise before it is passed to
        // immersionBar.
        immersionBar.statusBarView(status_bar_view).init();
    }

    private void loadHotSearch() {
        // Ten newest history rows, ordered by save_time descending, are shown at once, before the
        // network request for hot words.
        List<HotSearchBean> records = DataSupport.order("save_time desc").limit(10).find(HotSearchBean.class);
        hitAdapter.setHistoryWords(records);
        ((SearchPresenter) presenter).loadHotSearch(new ResultCallback<List<HotSearchBean>>() {

            @Override
            public void onSuccess(@NonNull List<HotSearchBean> result) {
                hotSearchList = result;
                List<HotSearchBean> list = new ArrayList<>();
                // More than five results keep the first six through subList, a view of result: 8
                // words give words 0–5, and 4 words give all 4. The full list stays in
                // hotSearchList for shuffling.
                if (hotSearchList.size() > 5) {
                    list = hotSearchList.subList(0, 6);
                } else {
                    list = hotSearchList;
                }
                hitAdapter.setHotWords(list);
            }

            @Override
            public void onFailure(@Nullable String error) {

            }
        });
    }


    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        ResultPagerAdapter pagerAdapter = new ResultPagerAdapter(getSupportFragmentManager());
        vpSerch.setAdapter(pagerAdapter);
        tabSerch.setViewPager(vpSerch);
    }

    /**
     * 加载搜索提示词
     */
    private void loadSearchIndexes(String keywords) {
        // Empty keywords send no request, and the suggestion list is left as it was.
        if (!TextUtils.isEmpty(keywords)) {
            ((SearchPresenter) presenter).loadSearchIndexes(keywords, new ResultCallback<List<SearchIndexesBean.SearchIndexes>>() {

                @Override
                public void onSuccess(@NonNull List<SearchIndexesBean.SearchIndexes> result) {
                    rvIndexes.setVisibility(View.VISIBLE);
                    indexAdapter.setSuggestions(result);
                }

                @Override
                public void onFailure(@Nullable String error) {

                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through SearchActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    public SearchPresenter createSearchPresenter() {
        return new SearchPresenter();
    }


    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound in SearchActivity_ViewBinding, or binding
        // throws.
        return R.layout.activity_search;
    }


    /**
     * 按需清空输入框内容、隐藏软键盘
     */
    private void resetInput(boolean isClearContent, boolean isHideKeyboard) {
        if (isClearContent) {
            etSearchContent.setText("");
        }
        if (isHideKeyboard) {
            etSearchContent.clearFocus();
            View view = getWindow().peekDecorView();
            if (view != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 搜索
     */
    private void performSearch() {
        String keywords = etSearchContent.getText().toString();
        // Empty input only shows a toast, and the list visibility is left unchanged.
        if (TextUtils.isEmpty(keywords)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            resetInput(false, true);
            rvHit.setVisibility(View.GONE);
            rvIndexes.setVisibility(View.GONE);
            // The keyword is published through EventPoster; nothing here shows results directly,
            // it only hides the hot and suggestion lists.
            EventPoster.postSearchKeyword(keywords);

            List<HotSearchBean> keywordBeans = DataSupport.where("keywords = ?", keywords).find(HotSearchBean.class);
            // Deleting every row with the same keyword before saving a new one with the current
            // time keeps one row per keyword. For example, searching "a" again moves it to the top
            // of the save_time-descending history.
            if (keywordBeans != null) {
                DataSupport.deleteAll(HotSearchBean.class, "keywords = ? ", keywords);
            }
            HotSearchBean bean = new HotSearchBean();
            bean.setKeywords(keywords);
            bean.setSave_time(System.currentTimeMillis());
            bean.save();
        }
    }

    @OnClick({R.id.iv_clear_input, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_input:
                // Clearing the text also triggers the watcher's empty branch, so together with the
                // explicit call below hot search loads twice. The pager also returns to its first
                // tab.
                resetInput(true, false);
                rvHit.setVisibility(View.VISIBLE);
                rvIndexes.setVisibility(View.GONE);
                vpSerch.setCurrentItem(0);
                loadHotSearch();
                break;
            case R.id.tv_cancel:
                // Goes through the overridden finish, which hides the keyboard first.
                finish();
                break;
        }
    }

    @Override
    public void onRefreshHotSearch(ImageView view) {
        view.startAnimation(refreshAnimation);

        // After 1000 ms the spin stops and the hot words are reshuffled. isDestroyed needs API 17,
        // so below that the shuffle is skipped entirely, and it is also skipped once the activity
        // is destroyed.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshAnimation.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && !isDestroyed()) {
                    shuffleHotSearch();
                }
            }
        }, 1000);
    }

    /**
     * 改变热搜词汇
     */
    private void shuffleHotSearch() {
        List<HotSearchBean> newHotWords = new ArrayList<>();
        // 热搜词不足6个时只取现有的，避免死循环
        int count = Math.min(6, hotSearchList.size());
        while (newHotWords.size() < count) {
            int index = new Random().nextInt(hotSearchList.size());
            if (!newHotWords.contains(hotSearchList.get(index))) {
                newHotWords.add(hotSearchList.get(index));
            }
        }
        hitAdapter.setHotWords(newHotWords);
    }

    @Override
    public void onSearch(String keywords) {
        // Without detaching the watcher, setText would request suggestions and could re-show
        // rvIndexes after performSearch hid it. Because the watcher is skipped, the clear icon is
        // shown by hand.
        etSearchContent.removeTextChangedListener(textWatcher);
        etSearchContent.setText(keywords);
        performSearch();
        ivClearInput.setVisibility(View.VISIBLE);
        etSearchContent.addTextChangedListener(textWatcher);
    }

    @Override
    public void finish() {
        // 关闭时隐藏软键盘
        resetInput(false, true);
        super.finish();
    }
}
