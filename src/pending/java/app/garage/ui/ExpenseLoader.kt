package app.garage.ui

import com.talvara.app.data.cloud.V2Repository

// Loads the expenses of the given car from the repository.
class ExpenseLoader(
    @JvmField val owner: CarViewModel,
    @JvmField val userCar: V2Repository.UserCarV2,
) : suspend (z5.w_2) -> Any? {
    /**
     * Lists expenses by userCar.id through the repository owner holds when invoked.
     */
    override suspend fun invoke(scope: z5.w_2): Any? = owner.v2Repository.listExpenses(userCar.id)
}
