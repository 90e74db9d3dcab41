/*
 * Stand-in for ActionBar-PullToRefresh's setup chain
 * (uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh). That library is not
 * served by any package registry. from(activity)...setup(layout) hands the listener and view
 * delegates to the PullToRefreshLayout stand-in, which does the (plain) pull detection.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public final class ActionBarPullToRefresh {

    private ActionBarPullToRefresh() {
    }

    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static final class SetupWizard {

        private final Map<Class<?>, ViewDelegate> delegates =
                new LinkedHashMap<Class<?>, ViewDelegate>();
        private OnRefreshListener listener;
        private boolean allChildrenPullable;

        SetupWizard() {
        }

        /** Every direct child of the layout may start a pull. */
        public SetupWizard allChildrenArePullable() {
            allChildrenPullable = true;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        /** Children that are instances of viewClass ask delegate whether a pull may start. */
        public SetupWizard useViewDelegate(Class<?> viewClass, ViewDelegate delegate) {
            delegates.put(viewClass, delegate);
            return this;
        }

        public SetupWizard options(Options options) {
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            layout.setUp(listener, delegates, allChildrenPullable);
        }
    }
}
