/*
 * Offers three in-app purchase buttons through the anjlab BillingProcessor library. onCreate
 * creates the processor with this activity as its handler before wiring the buttons. Each button
 * id maps to a product id that is passed to purchase, and the library reports back through the
 * IBillingHandler callbacks. The result of the purchase flow arrives in onActivityResult, which
 * forwards it to the processor first so that onProductPurchased can show the success dialog.
 * onDestroy releases the processor.
 */
package com.sydanor.cardashdroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.sydanor.cardashdroid.speech.ScreenName;
import com.sydanor.cardashdroid.utils.logging.Logger;

public class ActivityDonation  extends BaseActivity implements View.OnClickListener,BillingProcessor.IBillingHandler {

	private BillingProcessor billingProcessor;

	@Override
	public ScreenName getAnalyticsScreen() {
		return ScreenName.SCREEN_DONATION;
	}

	@Override
	public void onBillingInitialized() {

	}

	@Override
	public void onBillingError(int i, Throwable throwable) {
		// Only the numeric error code is logged; the throwable is not included.
		Logger.error("onBillingError"+i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultcode, Intent data) {
		Logger.debug("onActivityResult purchase");

		// The processor returns true for results that belong to its purchase flow; only unhandled
		// results go on to the superclass.
		if (!billingProcessor.handleActivityResult(requestCode, resultcode, data)) {
			super.onActivityResult(requestCode, resultcode, data);
		}
	}

	@Override
	public void onProductPurchased(String s, TransactionDetails transactionDetails) {
		Logger.debug("mostrando mensaje de compra");
		new AlertDialog.Builder(this)
				.setMessage(R.string.purchase_success)
				.setPositiveButton(android.R.string.ok,null)
				.create()
				.show();
	}

	@Override
	public void onPurchaseHistoryRestored() {
		Logger.debug("onPurchaseHistoryRestored");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setActionBarMode(ActionBarMode.NO_ACTION_BAR);
		super.onCreate(savedInstanceState);

		billingProcessor = new BillingProcessor(this,"YOUR_GOOGLE_PLAY_LICENSE_KEY",this);

		setContentView(R.layout.activity_donation);
		final Toolbar toolbar = (Toolbar) this.findViewById(R.id.nav_action);
		toolbar.setBackgroundColor(getResources().getColor(R.color.orange_button));
		toolbar.setTitle(R.string.donation_title);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		findViewById(R.id.btn_3).setOnClickListener(this);
		findViewById(R.id.btn_5).setOnClickListener(this);
		findViewById(R.id.btn_10).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// billingProcessor is assigned only in onCreate, so it is checked before release.
		if (billingProcessor != null) {
			billingProcessor.release();
		}
	}

	/**
	 * Exceptions thrown synchronously by purchase are caught and logged here rather than
	 * propagating out of the click handler.
	 */
	private void purchase(String productId){
		try {
			Logger.verbose("iniciando compra de "+productId);
			billingProcessor.purchase(this, productId);
		}catch (Exception ex){
			Logger.debug("Error en la compra "+ex.getMessage());
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Button ids map to product ids: btn_3 to premium_small, btn_5 to premium_medium and
		// btn_10 to premium_large; any other id is ignored.
		switch (v.getId()){
			case R.id.btn_3:
				purchase("premium_small");
				break;
			case R.id.btn_5:
				purchase("premium_medium");
				break;
			case R.id.btn_10:
				purchase("premium_large");
				break;
		}
	}
}
