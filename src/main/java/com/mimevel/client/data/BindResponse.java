package com.mimevel.client.data;

/**
 * The bind code request answer: a result and a message in a GetMobileCodeModel object, as for the
 * retrieve code request.
 */
public class BindResponse extends RetrieveMobileResponse {
}
