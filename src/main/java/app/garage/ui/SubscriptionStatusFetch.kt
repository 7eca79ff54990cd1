/*
 * Returns what the cloud client's subscriptionStatus gives for userId.
 */
package app.garage.ui

suspend fun subscriptionStatusFetch(viewModel: CarViewModel, userId: String) =
    viewModel.cloud.subscriptionStatus(userId)
