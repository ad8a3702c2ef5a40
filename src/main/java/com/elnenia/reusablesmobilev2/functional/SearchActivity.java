/*
 * Shows a list from which the user picks one entry, and returns that choice to the calling
 * activity. Intent extras decide the mode: either a serialized list of Common items, or an SKU
 * list taken from GlobalContext. onCreate binds the views, reads that data, then installs the
 * matching adapter. Typing in the search box filters the SKU adapter. A row click sets RESULT_OK
 * with the entry's part number under "data" and its id under "id", while Back returns
 * RESULT_CANCELED.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.SearchCommonRecyclerAdapter;
import com.elnenia.reusablesmobilev2.adapters.SearchSKURecyclerAdapter;
import com.elnenia.reusablesmobilev2.listeners.IClickListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.SKU;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements IClickListener {
    @BindView(R.id.edtSearch)
    AppEditText edtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtNoData)
    AppTextView txtNoData;

    private SearchCommonRecyclerAdapter searchCommonRecyclerAdapter;
    private SearchSKURecyclerAdapter searchSKURecyclerAdapter;
    private ArrayList<Common> commonArrayList;
    private ArrayList<SKU> skuArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        getIntentData();
        initComponent();
    }


    /**
     * The Common list comes from the intent itself. For SKUs, the extra is only checked for
     * presence and the list is read from the GlobalContext singleton. When both extras exist the
     * Common list wins, and when neither exists both lists stay null.
     */
    private void getIntentData() {
        if (getIntent().hasExtra("commonArrayList")) {
            commonArrayList = (ArrayList<Common>) getIntent().getSerializableExtra("commonArrayList");
        }else if(getIntent().hasExtra("skuArrayList")){
            skuArrayList = GlobalContext.getInstance().getSkuArrayList();
        }
    }

    private void initComponent() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // At most one adapter is created, and which adapter is non-null later decides how onClick
        // reads the clicked entry.
        if (commonArrayList != null) {
            setCommonAdapter();
        }
        else if(skuArrayList!=null){
            setSKUAdapter();
        }
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the SKU adapter receives the trimmed query; for example, "  AB12 " becomes
                // "AB12". Nothing is passed to the Common adapter.
                if (searchSKURecyclerAdapter != null) {
                    searchSKURecyclerAdapter.search(editable.toString().trim());
                }
            }
        });

    }

    private void setCommonAdapter() {
        searchCommonRecyclerAdapter = new SearchCommonRecyclerAdapter(this, commonArrayList,this);
        recyclerView.setAdapter(searchCommonRecyclerAdapter);
    }
    private void setSKUAdapter() {
        searchSKURecyclerAdapter = new SearchSKURecyclerAdapter(this, skuArrayList,this);
        recyclerView.setAdapter(searchSKURecyclerAdapter);
    }

    @OnClick(R.id.imgClear)
    public void onViewClicked() {
        // Setting the text fires the TextWatcher, so in SKU mode the cleared query also goes to
        // the adapter's search.
        edtSearch.setText("");
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent();
        // In Common mode the position indexes commonArrayList directly. In SKU mode it is resolved
        // against searchSKURecyclerAdapter.getList() rather than skuArrayList, and the SKU's skuId
        // is sent as "id".
        if (searchCommonRecyclerAdapter != null) {
            intent.putExtra("data", commonArrayList.get(position).partNumber);
            intent.putExtra("id", commonArrayList.get(position).id);
        } else {
            intent.putExtra("data", searchSKURecyclerAdapter.getList().get(position).partNumber);
            intent.putExtra("id", searchSKURecyclerAdapter.getList().get(position).skuId);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // No intent is passed, so the caller receives RESULT_CANCELED with a null result intent.
        setResult(RESULT_CANCELED);
        finish();
    }
}
