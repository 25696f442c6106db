/*
 * Exposes the shared word list from CommonWordManager to a screen and forwards delete and
 * sort-submit requests to that manager.
 */
package com.hyphenate.easeui.chat;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.hyphenate.easeui.chat.data.WordListResp;

import java.util.List;

public class WordListViewModel extends AndroidViewModel {

    private MediatorLiveData<List<WordListResp.Word>> wordLiveData = new MediatorLiveData<>();

    public WordListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Connects the manager's live data as a source and skips null values; postValue allows
     * emission from any thread. Call this once per instance, because MediatorLiveData rejects
     * re-adding the same source with a new observer.
     */
    public void getWordList() {
        MediatorLiveData words = CommonWordManager.getInstance().getWordLiveData();
        wordLiveData.addSource(words, new Observer<List<WordListResp.Word>>() {
            @Override
            public void onChanged(List<WordListResp.Word> words) {
                if (words != null) {
                    wordLiveData.postValue(words);
                }
            }
        });
    }

    public MediatorLiveData<List<WordListResp.Word>> getWordLiveData() {
        return wordLiveData;
    }

    public void deleteWord(WordListResp.Word word) {
        CommonWordManager.getInstance().deleteNewWord(getApplication(), word);
    }

    public void submitWordSort() {
        CommonWordManager.getInstance().submitWordSort();
    }
}
