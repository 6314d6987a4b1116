/*
 * Pool task that runs executor.doRequest with alt set to false on its own thread, then hands the
 * response or the ServiceException to the executor's static dispatch methods.
 */
package com.amap.api.services.cache;

class ThreadedRequestExecutor$1 extends BaseTask {
    Request request;
    ResponseCallback callback;
    ThreadedRequestExecutor executor;

    @Override
    public void execute() {
        try {
            HttpResponse2 response = executor.doRequest(request, false);
            ThreadedRequestExecutor.dispatchSuccess(executor, response, callback);
        } catch (ServiceException e) {
            ThreadedRequestExecutor.dispatchError(executor, e, callback);
        }
    }
}
