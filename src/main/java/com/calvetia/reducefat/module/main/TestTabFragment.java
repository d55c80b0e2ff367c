/*
 * Shows the text given to getInstance and registers itself as click listener on two buttons.
 * getInstance puts the value in the argument bundle under "type". onCreateView inflates the
 * layout, binds the @Bind fields through ButterKnife and runs initView, which reads that value
 * back into txt. onDestroyView unbinds, so the fields hold views only between those two calls.
 */
package com.calvetia.reducefat.module.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;

public class TestTabFragment extends AppFragment implements View.OnClickListener {

    @Bind(R.id.txt)
    TextView txt;
    @Bind(R.id.user_btn)
    Button userBtn;
    @Bind(R.id.expert_btn)
    Button expertBtn;
    @Bind(R.id.user_edt)
    EditText userEdt;
    @Bind(R.id.expert_edt)
    EditText expertEdt;

    public static TestTabFragment getInstance(String type) {

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        TestTabFragment pageFragment = new TestTabFragment();
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_test, null);

        // Must come before initView, which uses the bound fields.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {

        // getArguments is null for an instance not made by getInstance, so creation must go
        // through it.
        txt.setText(getArguments().getString("type"));

        expertBtn.setOnClickListener(this);
        userBtn.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {


    }
}
