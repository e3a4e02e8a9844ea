/*
 * Drives the subscription screen. onCreateView inflates the binding, wires both buttons and the
 * list, observes the presenter's subscription items, subscribes to the billing client's state with
 * a success and an error consumer, and then asks the presenter to load subscriptions. The
 * listener, observer and consumer classes receive this fragment, and the static accessors at the
 * bottom give them the private adapter, the presenter and the dashboard launch. appBillingClient
 * and schedulersProvider are public fields that must be set before onCreateView, which
 * dereferences both.
 */
package com.sydanor.cardashdroid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.base.BaseFragment;
import com.sydanor.cardashdroid.billing.BillingClient;
import com.sydanor.cardashdroid.databinding.FragmentSubscriptionBinding;
import com.sydanor.cardashdroid.fragments.delegates.SubscriptionDelegate;
import com.sydanor.cardashdroid.fragments.delegates.SubscriptionHeaderDelegate;
import com.sydanor.cardashdroid.fragments.subscription.SubscriptionItem;
import com.sydanor.cardashdroid.fragments.subscription.SubscriptionPresenter;
import com.sydanor.cardashdroid.recycler.adapter.AdapterDelegates;
import com.sydanor.cardashdroid.recycler.adapter.RecyclerAdapter;

import java.util.HashMap;

public final class FragmentSubscription
  extends BaseFragment<SubscriptionPresenter>
{

	@Override
	protected Class<SubscriptionPresenter> getPresenterClass() {
		return presenterClass;
	}

	private final Class<SubscriptionPresenter> presenterClass = SubscriptionPresenter.class;

	private HashMap viewCache;
	private final SubscriptionClickListener listener = new SubscriptionClickListener(this);
	/**
	 * One adapter serves the fragment's whole lifetime. It is built from two delegates that share
	 * the same click listener, and getAdapter exposes it to the other classes.
	 */
	private final RecyclerAdapter<SubscriptionItem> adapter = new RecyclerAdapter<>(new AdapterDelegates<>(new SubscriptionDelegate(listener), new SubscriptionHeaderDelegate(listener)));
	public BillingClient appBillingClient;
	public m.a.a_2 schedulersProvider;

	private FragmentSubscriptionBinding binder;
	private l.J disposable;

	public FragmentSubscription() {  }

	/**
	 * Requires binder to be set already, so onCreateView calls it right after inflation. It
	 * registers the subscriptions observer, with this fragment as owner, before loadSubscriptions
	 * runs.
	 */
	private final void initViews() {
		FragmentSubscriptionBinding binding = this.binder;
		binding.primaryButton.setOnClickListener(new PrimaryButtonClickListener(this));
		binding = this.binder;

		RecyclerView recyclerView = binding.subscriptionList;
		recyclerView.setLayoutManager(new LinearLayoutManager(this.m(), 1, false));
		recyclerView.setAdapter(this.adapter);
		((SubscriptionPresenter)this.getPresenter()).getSubscriptions().a(this, new SubscriptionItemsObserver(this));
		binding = this.binder;

		binding.secondaryButton.setOnClickListener(new SecondaryButtonClickListener(this));
	}

	private final void openDashboard() {
		Intent intent = new Intent(this.ra(), MainDashboard.class);
		// NEW_TASK | CLEAR_TOP | CLEAR_TASK
		intent.addFlags(335577088);
		startActivity(intent);
	}

	public final BillingClient getAppBillingClient() {
		return this.appBillingClient;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentSubscriptionBinding binding = FragmentSubscriptionBinding.inflate(inflater, container, false);
		this.binder = binding;
		this.initViews();
		l.v billingObservable = this.appBillingClient.observeBillingState();
		m.a.a_2 provider = this.schedulersProvider;

		// The handle built from the billing state stream is kept in disposable so onDestroyView
		// can call n on it when the view is torn down.
		this.disposable = billingObservable.a(provider.b()).a(new BillingStateConsumer(this), new BillingErrorConsumer(this));
		SubscriptionPresenter presenter = (SubscriptionPresenter)this.getPresenter();
		// Called last, after initViews has registered the items observer.
		presenter.loadSubscriptions();
		ViewDataBinding rootBinding = this.binder;

		return rootBinding.getRoot();
	}

	@Override
	public void onDestroyView() {
		l.J subscription = this.disposable;
		// disposable stays null if onCreateView never ran, and the call is then skipped.
		if (subscription != null) {
			subscription.n();
		}

		super.onDestroyView();
		this.clearViewCache();
	}

	@Override
	public void clearViewCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}

	}

	/**
	 * Static accessor to the private adapter that takes the fragment as an argument;
	 * getSubscriptionPresenter and launchDashboard below follow the same pattern.
	 */
	public static final RecyclerAdapter getAdapter(FragmentSubscription subscription) {
		return subscription.adapter;
	}

	public static final SubscriptionPresenter getSubscriptionPresenter(FragmentSubscription subscription) {
		return (SubscriptionPresenter)subscription.getPresenter();
	}

	public static final void launchDashboard(FragmentSubscription subscription) {
		subscription.openDashboard();
	}

}
