package cn.com.solvovex.mhsc.models.social_security.child_models.activitys;

import cn.com.solvovex.mhsc.models_weihai.knowledge.activity.KnowledgeMainActivity;

/**
 * 社保政策的知识问答：社保知识库
 */
public class KnowledgeActivity extends KnowledgeMainActivity {
}
