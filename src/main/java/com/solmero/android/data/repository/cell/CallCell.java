package com.solmero.android.data.repository.cell;

import com.solmero.android.data.datasource.RemoteDataSource;

import retrofit2.Call;

/**
 * An unsent call of the older BatchBuilder style.
 */
public class CallCell<T> extends Cell<T> {

    public CallCell(Call<?> call) {
        super(call);
    }

    public CallCell(Call<?> call, RemoteDataSource dataSource) {
        super(call, dataSource);
    }
}
