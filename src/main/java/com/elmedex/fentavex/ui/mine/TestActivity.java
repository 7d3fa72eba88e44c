/*
 * Manual test screen for the custom loading image view, where a single button toggles its
 * animation.
 */
package com.elmedex.fentavex.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.elmedex.fentavex.R;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.widget.CustLoadingImageView;

public class TestActivity extends FentavexBaseActivity {

    private CustLoadingImageView clivTest;
    private Button btnTest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        clivTest = (CustLoadingImageView) findViewById(R.id.cliv_test);
        btnTest = (Button) findViewById(R.id.btn_test);

        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the view whether it is animating, stopping it if so and starting it
                // otherwise, so repeated taps alternate between the two states.
                if (clivTest.isAnimation()){
                    clivTest.stop();
                }else{
                    clivTest.startAnimation();
                }
            }
        });
    }
}
