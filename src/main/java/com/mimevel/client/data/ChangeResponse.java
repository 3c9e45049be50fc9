package com.mimevel.client.data;

/**
 * The change password answer: a result and a message in a GetMobileCodeModel object, as for the
 * retrieve code request.
 */
public class ChangeResponse extends RetrieveMobileResponse {
}
