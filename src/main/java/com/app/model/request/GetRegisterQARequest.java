package com.app.model.request;

/** The register questions are asked for with no parameters. */
public class GetRegisterQARequest {
}
