package com.solrimex.fragments;

/**
 * Listener interface for the subscriptions search.
 *
 */
public interface SubscriptionsFragment$OnSubscriptionSearchListener {
        /**
         * Reports how many results the search produced.
         */
        public void onSubscriptionSearchSuccess(int resultsCount);
    }
