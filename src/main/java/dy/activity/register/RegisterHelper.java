/*
 * Singleton that tracks the registration step number and which of two five-screen orders is in
 * use. isSchool picks the order that places EducationActivity second. Each nextRegister form finds
 * a class in the active order, returns the class after it and sets currentStep to that class's
 * 1-based step.
 */
package dy.activity.register;

/**
 * 辅助注册的帮助类
 */
public class RegisterHelper {

    private static RegisterHelper helper;
    /**
     * Order used when isSchool is true. BaseInfoActivity starts both orders.
     */
    private Class [] nextWithSchoolOrder = {
        BaseInfoActivity.class,//个人基本，唯一起点
        EducationActivity.class,//教育经历
        IntentionActivity.class,//求职意向
        WorkExpActivity.class,//工作经历
        SelfEvaluationActivity.class,//自我评价
    };
    private Class [] nextOrder = {
        BaseInfoActivity.class,//个人基本，唯一起点
        WorkExpActivity.class,//工作经历
        IntentionActivity.class,//求职意向
        EducationActivity.class,//教育经历
        SelfEvaluationActivity.class,//自我评价
    };

    private boolean isSchool = false;//是否在校生
    /**
     * 1-based. Steps start at 1.
     */
    private int currentStep = 1;//注册的当前步骤

    private RegisterHelper() {

    }

    public static RegisterHelper getHelper() {
        if (helper == null) {
            helper = new RegisterHelper();
        }
        return helper;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrnetStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public void back() {
        // Called from IntentionActivity.onDestroy. It can go below 1, which the no-argument
        // nextRegister resets to 1.
        currentStep--;
    }

    public void setSchool(boolean isSchool) {
        this.isSchool = isSchool;
    }

    //返回下一个 注册模块的界面， param 下一个注册界面的 注册标识
    public Class nextRegister(int nextRegister) {
        // For example, with isSchool false, 2 sets step 2, finds WorkExpActivity at index 1, and
        // next() then sets step 3 and returns IntentionActivity. Values of 0 or less return
        // BaseInfoActivity.
        currentStep = nextRegister;
        int index = nextRegister - 1;
        if(index < 0){
            return BaseInfoActivity.class;
        }
        return nextRegister(isSchool ? nextWithSchoolOrder[index] : nextOrder[index]);
    }

    public Class nextRegister(Class nextRegisterClass) {
        if (isSchool) {
            return nextWithSchool(nextRegisterClass);
        } else {
            return next(nextRegisterClass);
        }
    }

    /**
     * Returns the screen after the current step. A step below 1 is reset to 1 and the start screen
     * is returned.
     */
    public Class nextRegister() {
        int index = currentStep - 1;
        if(index < 0){
            currentStep = 1;
            return BaseInfoActivity.class;
        }
        return nextRegister(isSchool ? nextWithSchoolOrder[index]: nextOrder[index]);
    }

    // 包含教育经历 的注册流程
    private Class nextWithSchool(Class nextRegisterClass) {
        // Matches by simple name. A hit at i sets the step to i + 2 and returns the entry at i +
        // 1. For example, IntentionActivity at index 2 gives step 4 and WorkExpActivity. An
        // unknown class gives null.
        String name = nextRegisterClass.getSimpleName();
        for (int i = 0; i < nextWithSchoolOrder.length; i++) {
            if(name.equals(nextWithSchoolOrder[i].getSimpleName())){
                currentStep = i + 2;//下一步的步骤，步骤从1开始
                return nextWithSchoolOrder[i + 1];
            }
        }
        return null;
    }

    private Class next(Class nextRegisterClass) {
        // Same lookup in the default order. Here IntentionActivity at index 2 gives step 4 and
        // EducationActivity.
        String name = nextRegisterClass.getSimpleName();
        for (int i = 0; i < nextOrder.length; i++) {
            if(name.equals(nextOrder[i].getSimpleName())){
                currentStep = i + 2;//下一步的步骤，步骤从1开始
                return nextOrder[i + 1];
            }
        }
        return null;
    }
}
