/*
 * Bridges the callback listener and the Future interface: the business layer reports into
 * onSuccess or onFailure, which record the outcome under this object's lock and wake any thread
 * blocked in get. The untimed get waits until an outcome arrives, while the timed form waits at
 * most the given time. Cancellation goes through the attached Business, so setBusiness must be
 * called first, or cancel just returns false.
 */
package com.tuya.smart.android.network;

import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A mechanism to get the response from a business invocation either synchronously or asynchronously.
 *
 * @param <T> The type of business result
 */
public class BusinessFuture<T> implements Business.ResultListener<T>, Future<T> {
    private Business mBusiness;
    private boolean mResultReceived = false;
    private T mBizResult;
    private Throwable mException;

    private BusinessFuture() {
    }

    /**
     * Creates a BusinessFuture with no Business set.
     * To set the Business call {@link BusinessFuture#setBusiness(Business business)}
     *
     * @param <E> The type of business result
     * @return BusinessFuture
     */
    public static <E> BusinessFuture<E> newFuture() {
        return new BusinessFuture<E>();
    }

    public void setBusiness(Business business) {
        mBusiness = business;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (mBusiness == null) {
            return false;
        }
        if (isDone()) {
            return false;
        }
        // Delegates to cancelAll on the attached Business.
        mBusiness.cancelAll();
        return true;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            // With a null timeout doGet waits without a limit, so a TimeoutException is not
            // expected here and is rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // Converts to milliseconds, so 2 seconds becomes 2000; a value that converts to 0 or less
        // skips waiting and throws TimeoutException unless an outcome is already recorded.
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    private synchronized T doGet(Long timeoutMs)
            throws InterruptedException, ExecutionException, TimeoutException {
        // Checked before waiting so that an already finished future returns or throws at once; a
        // recorded failure wins over a success.
        if (mException != null) {
            throw new ExecutionException(mException);
        }
        if (mResultReceived) {
            return mBizResult;
        }
        if (timeoutMs == null) {
            // wait releases the lock so the synchronized callbacks can run, and returns after
            // their notifyAll.
            wait(0);
        } else if (timeoutMs > 0) {
            wait(timeoutMs);
        }
        if (mException != null) {
            throw new ExecutionException(mException);
        }
        if (!mResultReceived) {
            throw new TimeoutException();
        }
        return mBizResult;
    }

    @Override
    public boolean isCancelled() {
        return mBusiness == null ? false : mBusiness.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        return mResultReceived || mException != null || isCancelled();
    }


    @Override
    public synchronized void onFailure(BusinessResponse bizResponse, T businessResult, String businessErrorMsg) {
        // Only the response's error message is kept, inside a Throwable that get wraps in
        // ExecutionException; businessResult is not stored.
        mException = new Throwable(bizResponse.getErrorMsg());
        notifyAll();
    }

    @Override
    public synchronized void onSuccess(BusinessResponse bizResponse, T businessResult, String businessErrorMsg) {
        mResultReceived = true;
        mBizResult = businessResult;
        notifyAll();
    }
}
