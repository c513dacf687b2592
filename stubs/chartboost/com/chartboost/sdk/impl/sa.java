// Stand-in for Chartboost (com.chartboost.sdk.impl): sa.
package com.chartboost.sdk.impl;

public interface sa {
    interface b_2 {
        void a();
    }
}
