package com.mimevel.client.data;

/**
 * The bind submit answer: a result and a message in a GetMobileCodeModel object, as for the
 * retrieve code request.
 */
public class BindSubmitResponse extends RetrieveMobileResponse {
}
