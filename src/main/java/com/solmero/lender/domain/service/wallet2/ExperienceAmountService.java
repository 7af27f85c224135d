/*
 * Builds the experience amount model by fetching the amount and the current experience records
 * together in one batch. The batch is applied before any result is read, and the results are then
 * taken back in the order the fetches were added and passed to the model.
 */
package com.solmero.lender.domain.service.wallet2;

import com.solmero.android.data.repository.BatchBuilder;
import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.ExperienceAmount;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.repository.ExperienceRepository;
import com.solmero.lender.domain.model.ExperienceAmountModel;

public class ExperienceAmountService extends BaseService {

    public ExperienceAmountService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    public final ExperienceAmountModel loadExperienceAmount() {
        ExperienceRepository orderRepository = repositories.getOrderRepository();

        // Both fetches are added before apply, so they run as one batch; "CURRENT" selects the
        // records passed in.
        BatchBuilder executor = new BatchBuilder()
                .add(orderRepository.fetchExperienceAmount())
                .add(orderRepository.fetchExperienceRecords("CURRENT"))
                .apply();

        // The casts assume next yields results in adding order, so swapping the two add calls
        // would break them.
        ExperienceAmount experienceAmount = (ExperienceAmount) executor.next();
        ListEntity pinnedRecords = (ListEntity) executor.next();

        return new ExperienceAmountModel(experienceAmount, pinnedRecords);
    }
}
