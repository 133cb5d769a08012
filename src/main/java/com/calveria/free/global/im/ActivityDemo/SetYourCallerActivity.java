/*
 * Offers two ways to set the caller number. One starts PhoneAuthActivity for a result with request
 * code 1. The other starts RapidAuthenticationActivity and closes this screen at once. When phone
 * verification comes back with result 3 and value "ok", the success is passed up to this screen's
 * own caller as result 8 and the screen finishes. Any other request code, result code or value
 * leaves the screen open.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.free.global.im.R;

public class SetYourCallerActivity extends base.BaseActivity {


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 3 with "ok" is what PhoneAuthActivity sets after the server accepts the number.
        if (requestCode == 1 && resultCode == 3){
            Bundle bundle = data.getExtras();
            String value = bundle.getString("value");
            if (value.equals("ok")){
                Intent intent = new Intent();
                intent.putExtra("value",value);
                setResult(8,intent);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        String language = configuration.locale.getLanguage();
        if (language.equals("ar")){
            setContentView(R.layout.activity_setup_my_number_ui_ar);
        }else{
            setContentView(R.layout.activity_setup_my_number_ui);
        }


        LinearLayout anonymousIdentity = findViewById(R.id.anonymousIdentity);
        TextView rapidAuthentication = findViewById(R.id.rapidAuthentication);
        // 手机验证
        anonymousIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetYourCallerActivity.this, PhoneAuthActivity.class);
                startActivityForResult(intent,1);
            }
        });

        // 手机验证
        rapidAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetYourCallerActivity.this, RapidAuthenticationActivity.class);
                startActivity(intent);
                // Finishing right after starting means this screen does not wait for the rapid
                // flow to come back.
                finish();
            }
        });

    }


    @Override
    public final void onResume() {
        super.onResume();
    }
    @Override
    public final void onPause() {
        super.onPause();
    }

}
