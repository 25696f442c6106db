package dy.push;

import cn.jpush.android.service.JCommonService;

/**
 * JPush 自定义的 Service，继承自 JCommonService
 */
public class PushService extends JCommonService {
}
