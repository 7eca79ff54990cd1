package app.garage.ui

/**
 * Loads all cars through the view model's V2 repository.
 */
private suspend fun CarListLoader(viewModel: CarViewModel) = viewModel.v2Repository.listCars()
