/*
 * Holds a list of recommended audios, reusing ClassIndexBean.RecommendAudio as the item type.
 */
package dy.activity.audio;

import java.util.List;

public class ClassRecommendListBean {
    public List<ClassIndexBean.RecommendAudio> audio_list;
}
