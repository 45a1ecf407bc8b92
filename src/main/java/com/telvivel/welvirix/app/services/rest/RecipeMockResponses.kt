/*
 * Builds a fixed, successful JSON HTTP response from an embedded recipe listing so that code
 * expecting an HttpResponse can run without a network call. The object holds one constant JSON
 * string, and its single factory method wraps that text, encoded to bytes, together with a JSON
 * content-type header and status 200. No state changes between calls, so every call yields an
 * equivalent response. Nothing needs to be called first, because the object and its constant are
 * ready on first access.
 */
package com.telvivel.welvirix.app.services.rest

import com.telvivel.welvirix.app.services.http.HttpResponse

// Canned HTTP response carrying sample recipe data.
object RecipeMockResponses {
    /**
     * The payload is a JSON array holding one recipe. That recipe has top-level resources and
     * enrichment lists and three variants, and each variant carries its own enrichment, device
     * characteristics, resources and source entry. The raw string is not trimmed, so it keeps its
     * leading newline and indentation, which JSON parsers treat as insignificant whitespace. A raw
     * string still expands templates, so any dollar sign followed by a name added to this text
     * would be substituted at compile time instead of staying literal. Because it is a const val,
     * the text is inlined where it is used and fixed at compile time. Any edit must keep it valid
     * JSON, because nothing here checks it before it is returned.
     */
    private const val SAMPLE_RECIPES_JSON = """
            [
              {
                "sourceId": "1cf19c7b-c1e6-423d-aae3-5167c4a44c3a",
                "contextType": "Recipe",
                "modified": 13945414,
                "start": 1493589600,
                "end": 9223372036854775807,
                "title": {
                  "format": "Risotto"
                },
                "description": {
                  "format": "A tasty risotto with onions."
                },
                "resources": [
                  {
                    "kind": "localizationFile",
                    "locale": "de",
                    "technicalType": "application/vnd.bsh.po.v1+json",
                    "url": "https://content.vendor.example/localize?source=1cf19c7b-c1e6-423d-aae3-5167c4a44c3b&language=de-DE&format=json"
                  },
                  {
                    "kind": "localizationFile",
                    "locale": "de-DE",
                    "technicalType": "application/vnd.bsh.po.v1+json",
                    "url": "https://content.vendor.example/localize?source=1cf19c7b-c1e6-423d-aae3-5167c4a44c3b&language=de-DE&format=po"
                  },
                  {
                    "kind": "localizationFile",
                    "locale": "de-AT",
                    "technicalType": "application/vnd.bsh.po.v1+json",
                    "url": "https://content.vendor.example/localize?source=1cf19c7b-c1e6-423d-aae3-5167c4a44c3b&language=de-AT&format=json"
                  },
                  {
                    "kind": "previewImage",
                    "locale": null,
                    "technicalType": "image/png",
                    "url": "https://s3.eu-central-1.amazonaws.com/cdr-contents-all/recipe_22442_preview.jpg"
                  },
                  {
                    "kind": "detailImage",
                    "locale": null,
                    "technicalType": "image/png",
                    "url": "https://s3.eu-central-1.amazonaws.com/cdr-contents-all/recipe_22442_detail.jpg"
                  }
                ],
                "enrichment": [
                  {
                    "name": "categories",
                    "items": [
                      "sidedish.rice",
                      "sidedish",
                      "starter",
                      "vegetarian"
                    ]
                  },
                  {
                    "name": "keywords",
                    "items": [
                      "rice",
                      "salt"
                    ]
                  },
                  {
                    "name": "productTypes",
                    "items": [
                      "CookProcessor",
                      "Oven"
                    ]
                  }
                ],
                "variants": [
                  {
                    "variantId": "e7d3d586-e69c-4659-9368-28554d137774",
                    "comment": {
                      "format": "Optimized for steam."
                    },
                    "deployment": {
                      "state": "draft",
                      "modified": 139454146757881
                    },
                    "enrichment": [
                      {
                        "name": "keywords",
                        "items": [
                          "steam"
                        ]
                      }
                    ],
                    "characteristics": [
                      [
                        {
                          "property": "DeviceType",
                          "value": [
                            "Oven"
                          ]
                        },
                        {
                          "property": "Series",
                          "value": [
                            "EOX5"
                          ]
                        }
                      ]
                    ],
                    "resources": [
                      {
                        "kind": "localizationFile",
                        "locale": "de-DE",
                        "technicalType": "application/vnd.bsh.po.v1+json",
                        "url": "files/..."
                      }
                    ],
                    "source": {
                      "kind": "detailBody",
                      "locale": "de-DE",
                      "technicalType": "application/vnd.bsh.guidedrecipe.v1+json",
                      "url": "files/e7d3d586-e69c-4659-9368-28554d137774"
                    }
                  },
                  {
                    "variantId": "e7d3d586-e69c-4659-9368-28554d137774",
                    "comment": {
                      "format": "4 Servings."
                    },
                    "deployment": {
                      "state": "draft",
                      "modified": 139454146757881
                    },
                    "enrichment": [
                      {
                        "name": "numberOfServings",
                        "items": [
                          "4"
                        ]
                      }
                    ],
                    "characteristics": [
                      [
                        {
                          "property": "DeviceType",
                          "value": [
                            "CookProcessor"
                          ]
                        },
                        {
                          "property": "Series",
                          "value": [
                            "CPSM1"
                          ]
                        },
                        {
                          "property": "Beheizungsarten",
                          "value": [
                            "Unterhitze",
                            "Umluftgrill"
                          ]
                        }
                      ]
                    ],
                    "resources": [
                      {
                        "kind": "localizationFile",
                        "locale": "de-DE",
                        "technicalType": "application/vnd.bsh.po.v1+json",
                        "url": "files/..."
                      }
                    ],
                    "source": {
                      "kind": "detailBody",
                      "locale": "de-DE",
                      "technicalType": "application/vnd.bsh.guidedrecipe.v1+json",
                      "url": "https://s3.static.server/files/e7d3d586-e69c-4659-9368-28554d137774"
                    }
                  },
                  {
                    "variantId": "e7d3d586-e69c-4659-9368-2854564651",
                    "comment": {
                      "format": "8 Servings."
                    },
                    "deployment": {
                      "state": "draft",
                      "modified": 139454146757881
                    },
                    "enrichment": [
                      {
                        "name": "numberOfServings",
                        "items": [
                          "8"
                        ]
                      }
                    ],
                    "characteristics": [
                      [
                        {
                          "property": "DeviceType",
                          "value": [
                            "CookProcessor"
                          ]
                        },
                        {
                          "property": "Series",
                          "value": [
                            "CPSM1"
                          ]
                        }
                      ]
                    ],
                    "resources": [
                      {
                        "kind": "localizationFile",
                        "locale": "de-DE",
                        "technicalType": "application/vnd.bsh.po.v1+json",
                        "url": "files/..."
                      }
                    ],
                    "source": {
                      "kind": "detailBody",
                      "locale": "de-DE",
                      "technicalType": "application/vnd.bsh.guidedrecipe.v1+json",
                      "url": "https://s3.static.server/files/e7d3d586-e69c-4659-9368-2854564651"
                    }
                  }
                ]
              }
            ]
            """

    /**
     * The annotation lets Java callers write RecipeMockResponses.sampleResponse() directly instead
     * of going through the object's INSTANCE field.
     */
    @JvmStatic
    fun sampleResponse(): HttpResponse {
        // The header map takes a list for each name, so one header name can carry several values.
        // Here Content-Type has exactly one value, and it names no charset even though the body
        // bytes below are UTF-8.
        val headers = mapOf("Content-Type" to listOf("application/json"))
        // Status 200 marks the response as a success. The two null arguments are passed through
        // unchanged and are not filled in here. toByteArray() encodes with UTF-8 by default and
        // makes a new array on every call, so a caller that changes the bytes of one response does
        // not change the body of a later one. The sample text is plain ASCII, so its UTF-8 bytes
        // match its characters one to one.
        return HttpResponse.create(200, headers, null, SAMPLE_RECIPES_JSON.toByteArray(), null)
    }
}
