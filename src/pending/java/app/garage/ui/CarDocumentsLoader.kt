/*
 * Suspending task that fetches, through the view model's v2Repository, the document list for the
 * given car's id and returns it untyped.
 */
package app.garage.ui

import com.talvara.app.data.cloud.V2Repository
import kotlinx.coroutines.CoroutineScope

class CarDocumentsLoader(
    private val viewModel: CarViewModel,
    private val car: V2Repository.UserCarV2,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return viewModel.v2Repository.listDocuments(car.id)
    }
}
