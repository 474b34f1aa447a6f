/*
 * Lets the user choose a search keyword by typing it, tapping a hot tag from the "hot_key" extra,
 * or tapping a history tag, then records it in shared preferences before leaving. History is
 * stored as one comma-separated string and shown newest first by reversing the split list. When
 * the "search" extra is 1, the keyword and hot tags go back to the caller as a result; otherwise
 * the search result screen is opened with them.
 */
package com.altetia.stb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altetia.logisticsShipper.BaseActivity;
import com.altetia.logisticsShipper.R;
import com.altetia.logisticsShipper.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.next.tagview.TagCloudView;

/**
 * 搜索页面
 */

public class StbSearchActivity extends BaseActivity {

    @BindView(R.id.tagView_history)
    TagCloudView tagViewHistory;
    @BindView(R.id.tagView_hot)
    TagCloudView tagViewHot;
    @BindView(R.id.et_searchGood)
    EditText etSearchGood;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    //热搜
    List<String> tagsHot = new ArrayList<>();
    //搜索历史记录
    List<String> tagsHistory = new ArrayList<>();
    /**
     * Set by each input path just before startSearch, which passes it to saveHistoryRecord.
     */
    private String keyWord;
    /**
     * A value of 1 returns the keyword as an activity result; any other value, including the
     * default 0, starts the result screen.
     */
    private int search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stb_search);
        ButterKnife.bind(this);
        // Replaces the field's initial empty list; a missing extra yields null.
        tagsHot = getIntent().getStringArrayListExtra("hot_key");
        search = getIntent().getIntExtra("search", 0);
        initView();
        intEvent();
    }

    private void intEvent() {
        tagViewHot.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                keyWord = tagsHot.get(position);
                startSearch();
            }
        });
        tagViewHistory.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                keyWord = tagsHistory.get(position);
                startSearch();
            }
        });
    }


    private void initView() {
        // Reversing puts the most recently added keyword first, because new keywords are appended
        // to the end of the stored string.
        tagsHistory = getHistoryKeyWord();
        Collections.reverse(tagsHistory);
        tagViewHistory.setTags(tagsHistory);
        if (tagsHistory.size() <= 0) {
            rlSearchHistory.setVisibility(View.GONE);
        } else {
            rlSearchHistory.setVisibility(View.VISIBLE);
        }
        tagViewHot.setTags(tagsHot);
        etSearchGood.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of search or enter triggers a search; returning false lets the
                // EditText still handle the key itself.
                if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyWord = etSearchGood.getText().toString().trim();
                    if (keyWord == null || keyWord.equals("")) {
                        showToast("搜索内容不能为空");
                    } else {
                        startSearch();
                    }
                }
                return false;
            }
        });
    }

    private void startSearch() {
        // Saving and navigation both happen in saveHistoryRecord.
        saveHistoryRecord(keyWord);
    }

    /**
     * History is kept as one comma-separated string. The duplicate check compares whole entries:
     * with "iphone" stored, "phone" is still added. A keyword containing a comma later splits into
     * several tags.
     */
    private void saveHistoryRecord(String keyWord) {
        String searchHistoryKey = Utils.SPGetString(this, "search_history", "");
        if (!TextUtils.isEmpty(searchHistoryKey)) {
            if (!Arrays.asList(searchHistoryKey.split(",")).contains(keyWord)) {
                searchHistoryKey = searchHistoryKey + "," + keyWord;
            }
        } else {
            searchHistoryKey = keyWord;
        }
        Utils.SPutString(this, "search_history", searchHistoryKey);
        // Navigation runs only after the history is written, so the keyword is stored on either
        // path.
        if (search == 1) {
            Intent intent = new Intent();
            intent.putExtra("keyWord", keyWord);
            // The cast holds because tagsHot came from getStringArrayListExtra.
            intent.putStringArrayListExtra("hot_key", (ArrayList<String>) tagsHot);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, StbSearchResuletActivity.class);
            intent.putExtra("keyWord", keyWord);
            intent.putStringArrayListExtra("hot_key", (ArrayList<String>) tagsHot);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Returns tagsHistory unchanged when nothing is stored; otherwise replaces it with a
     * fixed-size view over the split array, which Collections.reverse can still reorder.
     */
    private List<String> getHistoryKeyWord() {
        String searchHistoryKey = Utils.SPGetString(this, "search_history", "");
        if (!TextUtils.isEmpty(searchHistoryKey)) {
            String[] split = searchHistoryKey.split(",");
            tagsHistory = Arrays.asList(split);
        }
        return tagsHistory;
    }

    @OnClick({R.id.back, R.id.delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delete:
                deleteHistoryKeyWord();
                break;
        }
    }

    private void deleteHistoryKeyWord() {
        // Once the stored string is cleared, getHistoryKeyWord finds it empty and returns the
        // fresh empty list, so the tags are cleared and the history section is hidden.
        Utils.SPutString(this, "search_history", "");
        tagsHistory = new ArrayList<>();
        tagsHistory = getHistoryKeyWord();
        Collections.reverse(tagsHistory);
        tagViewHistory.setTags(tagsHistory);
        if (tagsHistory.size() <= 0) {
            rlSearchHistory.setVisibility(View.GONE);
        } else {
            rlSearchHistory.setVisibility(View.VISIBLE);
        }
    }
}
