package com.google.android.gms.location.places;

// Stands in for the Places API's AutocompleteFilter: which kind of place to suggest.
public class AutocompleteFilter {
	public static final int TYPE_FILTER_ADDRESS = 2;
	final int typeFilter;

	AutocompleteFilter(int typeFilter) {
		this.typeFilter = typeFilter;
	}

	public static class Builder {
		int typeFilter;

		public Builder setTypeFilter(int typeFilter) {
			this.typeFilter = typeFilter;
			return this;
		}

		public AutocompleteFilter build() {
			return new AutocompleteFilter(typeFilter);
		}
	}
}
