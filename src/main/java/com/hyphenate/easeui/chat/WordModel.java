/*
 * Thin ViewModel that hands add and edit requests for a single common word to CommonWordManager,
 * passing the Application as context.
 */
package com.hyphenate.easeui.chat;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.hyphenate.easeui.chat.data.WordListResp;

public class WordModel extends AndroidViewModel {

    public WordModel(@NonNull Application application) {
        super(application);
    }

    public void saveCommonWord(WordListResp.Word param) {

        CommonWordManager.getInstance().addNewWord(getApplication(), param);

    }

    public void editCommonWord(WordListResp.Word param) {
        CommonWordManager.getInstance().editWord(getApplication(), param);
    }
}
