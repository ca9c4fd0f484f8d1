package com.nortatra.kuso.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.MyMessageModel;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.MyMessagePresenter;
import com.nortatra.kuso.ui.adapter.MyMessageFragmentAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

public class MyMessageFragment extends BaseFragment implements
	MyMessageFragmentAdapter.MessageCallback, MyMessageFragmentAdapter.ItemClickListener {

	@BindView(R.id.refresh_news)
	TwinklingRefreshLayout refresh_news;//下拉刷新
	@BindView(R.id.list_message)
	RecyclerView listMessage;

	/**
	 * pageIndex starts at 1 and goes up after every successful response, even one with no items.
	 */
	private int pageIndex;
	private boolean isRefreshing;
	private MyMessageFragmentAdapter adapter;

	@Override
	public BasePresenter createPresenter() {
		return newPresenter();
	}

	public static MyMessageFragment newInstance() {
		return new MyMessageFragment();
	}

	public MyMessagePresenter newPresenter() {
		return new MyMessagePresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_message;
	}

	@Override
	public void initView() {
		// The first load counts as a refresh, so its data replaces the adapter contents instead of
		// being appended.
		pageIndex = 1;
		isRefreshing = true;
		initRefresh();
		initAdapter();
	}

	private void initRefresh() {
		ProgressLayout header = new ProgressLayout(activity);
		refresh_news.setHeaderView(header);
		refresh_news.setOverScrollRefreshShow(false);
		refresh_news.setAutoLoadMore(true);
		refresh_news.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				isRefreshing = true;
				pageIndex = 1;
				loadData();
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				isRefreshing = false;
				loadData();
			}
		});
	}

	private void initAdapter() {
		adapter = new MyMessageFragmentAdapter(activity);
		adapter.setItemClickListener(this);
		adapter.setCallback(this);
		listMessage.setLayoutManager(new LinearLayoutManager(activity));
		listMessage.setHasFixedSize(true);
		listMessage.setAdapter(adapter);
		loadData();
	}

	private void loadData() {
		((MyMessagePresenter) presenter).loadMessages(pageIndex, new ResultCallback<MyMessageModel>() {
			@Override
			public void onSuccess(@NonNull MyMessageModel model) {
				List<MyMessageModel.ResultBean> result = model.getResult();
				// A null or empty result leaves the list as it is, but the page still advances.
				if (result != null && result.size() > 0) {
					adapter.setData(result, isRefreshing);
				}
				pageIndex++;
				finishRefresh();
			}

			@Override
			public void onFailure(@Nullable String msg) {
				finishRefresh();
			}
		});
	}

	private void finishRefresh() {
		// The response can arrive after the bindings have been cleared, when this field is null.
		if (refresh_news != null) {
			if (isRefreshing) {
				refresh_news.finishRefreshing();
			} else {
				refresh_news.finishLoadmore();
			}
		}
	}

	@Override
	public void onItemClick(MyMessageModel.ResultBean bean) {
		((MyMessagePresenter) presenter).refreshUnreadCount(bean.getId());
	}
}
