/*
 * Shows the invitation rewards screen. It builds a share message that carries the stored username
 * as referrer, parses a country list from a raw JSON resource, and fills two three-column grids
 * from country-code lists stored in MMKV under "3000" and "10000". Both grids get their own
 * CountryNameAdapter holding the same parsed list plus their own codes. The share button sends the
 * message through the system chooser, and the close button finishes the screen.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.R;

import java.util.ArrayList;

import app.call.CountryLoader;
import app.net.AppUtils;

import app.dialer.ui.CountryNameAdapter;

public class InvitationRankActivity extends base.BaseActivity {

    public TextView shareLink;
    public TextView inviteStr,invitedRank,inviteNum;
    public RecyclerView recyclerView_2000;
    public RecyclerView recyclerView_6000;
    public MMKV kv;
    public ArrayList<CountryBean> arrayList;
    public String shareApk = "";
    public LinearLayout return_rank_close;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        String language = configuration.locale.getLanguage();
        if (language.equals("ar")){
            setContentView(R.layout.activity_invitationrank_ar);
        }else{
            setContentView(R.layout.activity_invitationrank);
        }


        kv= MMKV.defaultMMKV();
        // With no stored username, the referrer parameter is left empty.
        shareApk = "Hi, highly recommended Free Call to you, no charge required to call your family & friends! Download from Google Play NOW: https://play.google.com/store/apps/details?id=com.calveria.free.global.im&referrer="+kv.getString("username","");

        return_rank_close = findViewById(R.id.return_rank_close);

        invitedRank = findViewById(R.id.invitedRank);
        shareLink = findViewById(R.id.shareLink);
        inviteStr = findViewById(R.id.inviteStr);
        inviteNum = findViewById(R.id.inviteNum);

        // 获取国家列表
        String countryJson = AppUtils.readStream(getResources().openRawResource(R.raw.countrys));
        arrayList = new ArrayList<>();
        CountryLoader.parseCountries(countryJson, arrayList);


        String ranking = getResources().getString(R.string.invite_ranking);
        inviteStr.setText(Html.fromHtml(ranking));

        String invitationNumber = getResources().getString(R.string.invitation_number);
        String invitationRank = getResources().getString(R.string.invite_rank);
        inviteNum.setText(Html.fromHtml(invitationNumber));

        invitedRank.setText(Html.fromHtml(invitationRank));

        recyclerView_2000 = findViewById(R.id.ryCountry2000);
        recyclerView_6000 = findViewById(R.id.ryCountry6000);

        // The stored value is expected to be a bracketed, comma-separated list. For example,
        // "[IN,PK]" loses its first and last characters to become "IN,PK", then splits into
        // {"IN","PK"}. Spaces are not trimmed, so "[IN, PK]" yields " PK". An empty value leaves
        // the grid without an adapter.
        String first_gear = kv.getString("3000","");
        if (!first_gear.equals("")){
            first_gear = first_gear.substring(1,first_gear.length()-1);
            String[] first_set = first_gear.split(",");
            // GridLayoutManager extends LinearLayoutManager, so it can be held as one here while
            // laying items out in 3 columns.
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
            linearLayoutManager.setSmoothScrollbarEnabled(false);
            recyclerView_2000.setLayoutManager(linearLayoutManager);
            recyclerView_2000.setHasFixedSize(true);
            CountryNameAdapter adapter = new CountryNameAdapter(this);
            adapter.isoCodes = first_set;
            adapter.countries = arrayList;
            recyclerView_2000.setAdapter(adapter);
        }

        // Same parsing and grid setup as above, for the list stored under "10000".
        String second_gear = kv.getString("10000","");
        if (!second_gear.equals("")){
            second_gear = second_gear.substring(1,second_gear.length()-1);
            String[] second_set = second_gear.split(",");

            LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
            linearLayoutManager.setSmoothScrollbarEnabled(false);
            recyclerView_6000.setLayoutManager(linearLayoutManager);
            recyclerView_6000.setHasFixedSize(true);

            CountryNameAdapter adapter = new CountryNameAdapter(this);
            adapter.isoCodes = second_set;
            adapter.countries = arrayList;
            recyclerView_6000.setAdapter(adapter);
        }
        shareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app;
                // the chooser title is the localized share string.
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT,shareApk);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent,getResources().getString(R.string.share)));
            }
        });

        return_rank_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
