/*
 * Loads hot topic posts for one tag from SocialApi: init() runs during construction, and
 * fetchHotTopics builds the call, turns any build failure into RepositoryException 10006, then
 * executes it through dataSource and casts the result to a list entity.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.SocialApi;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.SocialHotTopicEntity;

import retrofit2.Call;

/**
 * 热门话题.
 */
public class HotTopicRepository extends CallRepository {
    {
        init();
    }

    /**
     * 获取热门话题列表.
     *
     * @param tag 标签名
     * @return ListEntity
     */
    @SuppressWarnings("unchecked")
    public final ListEntity<SocialHotTopicEntity> fetchHotTopics(String tag) {
        super.runCompletionTask();
        Call call;
        try {
            // tag reaches getHotTopicPosts unchanged, with no null or blank check.
            call = dataSource.create(SocialApi.class).getHotTopicPosts(tag);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (ListEntity<SocialHotTopicEntity>) dataSource.execute(call);
    }
}
