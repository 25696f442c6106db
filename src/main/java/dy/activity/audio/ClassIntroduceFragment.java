/*
 * Shows a course's introduction. The audio object arrives in the fragment arguments as a
 * Serializable. When the view is created, its writer name, name label, editor comment and cover
 * image are bound to the layout. If the arguments or the audio are missing, the views stay as
 * inflated.
 */
package dy.activity.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;

public class ClassIntroduceFragment extends Fragment {

    public static ClassIntroduceFragment newInstance(AudioDetailBean.Audio audio){
        ClassIntroduceFragment fragment = new ClassIntroduceFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "audio", which init reads back. putSerializable requires
        // AudioDetailBean.Audio to be Serializable.
        bundle.putSerializable("audio", audio);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_introdece, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        Bundle bundle = getArguments();
        if(bundle == null){
            return;
        }
        AudioDetailBean.Audio bean = (AudioDetailBean.Audio) bundle.getSerializable("audio");
        if(bean == null){
            return;
        }
        ((TextView)view.findViewById(R.id.tvTeacher)).setText(bean.writer_name);
        ((TextView)view.findViewById(R.id.tvDescription)).setText(bean.name_label);
        ((TextView)view.findViewById(R.id.tvIntroduce)).setText(bean.editor_comment);
        ImageView headImg = view.findViewById(R.id.headImg);
        // Glide loads the cover asynchronously into headImg.
        Glide.with(getContext()).load(bean.icon_url).into(headImg);

    }
}
