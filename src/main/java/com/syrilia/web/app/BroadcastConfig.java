/*
 * Wraps app-wide Intent broadcasts: each action string gets a send helper, a register helper or
 * both, and all of them funnel into sendBroadcast and registerBroadcast, which go through the
 * MainApplication context. A receiver only gets broadcasts sent after it is registered, and
 * because it is registered on the application context it stays registered until unregisterReceiver
 * is called with the same instance.
 */
package com.syrilia.web.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastConfig {

	/**
	 * These action strings are static but not final; send and register read the current value at
	 * call time, so reassigning one after a receiver is registered stops that receiver from
	 * matching later sends.
	 */
	public static String BROADCAST_ACTION_CHANGE_INDEX_TAB = "action.change.index.tab";
	public static String BROADCAST_ACTION_LOGIN_USER_CHANGE = "action.update.user";

	public static String BROADCAST_ACTION_UPDATE_QUOTE = "action.update.quote";

	public static String BROADCAST_ACTION_UPDATE_STEP_GOODS = "action.update.step.goods";
	public static String BROADCAST_ACTION_UPDATE_NOTIFY_STATE = "action.update.notify.state";
	public static String BROADCAST_ACTION_UPDATE_DELIVERY_STATE = "action.update.delivery.state";
	public static String BROADCAST_ACTION_UPDATE_PURCHASE_RUNNING_STATE = "action.update.purchase.running.state";
	public static String BROADCAST_ACTION_UPDATE_PURCHASE_STATE = "action.update.purchase.state";
	
	/**
	 * ACTION_HEADSET_PLUG is a system action, so only a register helper exists and the system is
	 * the sender.
	 */
	public static void registerHeadsetPlugBroadcast(BroadcastReceiver broadcastReceiver) {
		registerBroadcast(android.content.Intent.ACTION_HEADSET_PLUG, broadcastReceiver);
	}

	/**
	 * The only named send helper that takes an Intent, so callers can attach extras; its action is
	 * overwritten with the tab-change action.
	 */
	public static void sendChangeIndexTabBroadcast(Intent intent) {
		sendBroadcast(BROADCAST_ACTION_CHANGE_INDEX_TAB, intent);
	}

	public static void registerChangeIndexTabBroadcast(BroadcastReceiver broadcastReceiver) {
		registerBroadcast(BROADCAST_ACTION_CHANGE_INDEX_TAB, broadcastReceiver);
	}

	public static void sendLoginUserInfoChangedBroadcast() {
		sendBroadcast(BROADCAST_ACTION_LOGIN_USER_CHANGE);
	}

	public static void registerLoginUserInfoChangedBroadcast(BroadcastReceiver broadcastReceiver) {
		registerBroadcast(BROADCAST_ACTION_LOGIN_USER_CHANGE, broadcastReceiver);
	}

	public static void sendUpdatePurchaseRunningStateBroadcast() {
		sendBroadcast(BROADCAST_ACTION_UPDATE_PURCHASE_RUNNING_STATE);
	}

	public static void registerUpdatePurchaseRunningBroadcast(BroadcastReceiver broadcastReceiver) {
		registerBroadcast(BROADCAST_ACTION_UPDATE_PURCHASE_RUNNING_STATE, broadcastReceiver);
	}

	public static void registerUpdateDeliveryStateBroadcast(BroadcastReceiver broadcastReceiver) {
		registerBroadcast(BROADCAST_ACTION_UPDATE_DELIVERY_STATE, broadcastReceiver);
	}

	public static void registerUpdateStepGoodsBroadcast(BroadcastReceiver broadcastReceiver) {
		registerBroadcast(BROADCAST_ACTION_UPDATE_STEP_GOODS, broadcastReceiver);
	}

	public static void sendUpdatePurchaseStateBroadcast() {
		sendBroadcast(BROADCAST_ACTION_UPDATE_PURCHASE_STATE);
	}

	public static void registerUpdatePurchaseStateBroadcast(BroadcastReceiver broadcastReceiver) {
		registerBroadcast(BROADCAST_ACTION_UPDATE_PURCHASE_STATE, broadcastReceiver);
	}

	public static void sendUpdateNotifyStateBroadcast() {
		sendBroadcast(BROADCAST_ACTION_UPDATE_NOTIFY_STATE);
	}

	public static void registerUpdateNotifyStateBroadcast(BroadcastReceiver broadcastReceiver) {
		registerBroadcast(BROADCAST_ACTION_UPDATE_NOTIFY_STATE, broadcastReceiver);
	}
	
	
	public static void sendUpdateQuoteBroadcast() {
		sendBroadcast(BROADCAST_ACTION_UPDATE_QUOTE);
	}

	public static void registerUpdateQuoteBroadcast(BroadcastReceiver broadcastReceiver) {
		registerBroadcast(BROADCAST_ACTION_UPDATE_QUOTE, broadcastReceiver);
	}

	public static void sendBroadcast(String broadcastAction) {
		sendBroadcast(broadcastAction, null);
	}

	public static void sendBroadcast(String broadcastAction, Intent intent) {
		if (intent == null)
			intent = new Intent();
		// Overwrites any action already on a passed-in intent, mutating the caller's object.
		intent.setAction(broadcastAction);
		// The intent names no component, so every receiver registered for this action gets it.
		MainApplication.getMainApplication().sendBroadcast(intent);
	}

	/**
	 * Register broadcast.
	 * 
	 * @param broadcastAction
	 *            the broadcast action
	 * @param broadcastReceiver
	 *            the broadcast receiver
	 */
	public static void registerBroadcast(String broadcastAction, BroadcastReceiver broadcastReceiver) {
		IntentFilter intentFilter = new IntentFilter(broadcastAction);
		MainApplication.getMainApplication().registerReceiver(broadcastReceiver,intentFilter);
	}

	/**
	 * Must be the same receiver instance given to registerBroadcast; Android throws
	 * IllegalArgumentException for one that is not registered.
	 */
	public static void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
		MainApplication.getMainApplication().unregisterReceiver(broadcastReceiver);
	}
}
