// Stand-in for swipebackfragment's me.yokeyword.swipebackfragment.SwipeBackActivity (no swipe-back gesture).
package me.yokeyword.swipebackfragment;

import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}
