package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cysalix.weather.rainbow.ai.R;
import com.cysalix.weather.rainbow.ai.presentation.main.locationList.LocationListBSDialogFragment;

public final class SearchTextWatcher implements TextWatcher {

   public final LocationListBSDialogFragment fragment;


   public SearchTextWatcher(LocationListBSDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      LocationListBSDialogFragment fragment = this.fragment;
      ProfileBinding binding = (ProfileBinding) fragment.binding;
      if (binding != null) {
         String query = String.valueOf(editable);
         // The clear icon is only shown while there is text to clear.
         int clearIcon = query.length() == 0 ? 0 : R.drawable.ic_close_search;
         binding.searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, clearIcon, 0);
         LocationListViewModel viewModel = fragment.getViewModel();
         CoroutineLauncher.launch(ViewModelScopes.getViewModelCoroutineScope(viewModel), viewModel.dispatcher, null, new SuspendLambdaDispatch((byte) 27, null, viewModel, query), 2);
      }
   }

   @Override
   public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
   }

   @Override
   public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
   }
}
