/*
 * Landscape playback screen that only sets the activity_playback_h layout and otherwise relies on
 * FentavexBaseActivity for all behavior.
 */
package com.elmedex.fentavex.ui.live;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;

public class PlayBackHorzontalActivity extends FentavexBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_h);
    }


}
