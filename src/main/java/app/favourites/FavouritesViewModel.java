/*
 * Keeps the loaded favourite rides for FavouritesFragment across configuration changes.
 */
package app.favourites;

import androidx.lifecycle.ViewModel;

import java.util.List;

public class FavouritesViewModel extends ViewModel {

    public List rides;
}
