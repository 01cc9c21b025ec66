/*
 * Turns a Jamendo JSON response into a JamendoModel by reading its "results" array and
 * deserializing each element as a JamendoModel.Content through the Gson context. Each track's
 * duration is scaled to milliseconds, and its index in the array is stored as its position.
 */
package com.fendatia.musicgo.jamendo;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.fendatia.musicgo.model.JamendoModel;

import java.lang.reflect.Type;

public class JamendoDeserializer implements JsonDeserializer {
  @Override
  public Object deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {
    return parseModel(json, typeOfT, context);
  }

  public JamendoModel parseModel(JsonElement json, Type type,
                                 JsonDeserializationContext context) throws JsonParseException {
    // A response with no "results" member makes content null, so getAsJsonArray throws and the
    // whole parse fails.
    JsonElement content = json.getAsJsonObject().get("results");
    JsonArray results = content.getAsJsonArray();
    JamendoModel model = new JamendoModel();
    for (int i = 0; i < results.size(); i++) {
      JsonElement jsonElement = results.get(i);
      JamendoModel.Content respone =
          context.deserialize(jsonElement.getAsJsonObject(), JamendoModel.Content.class);
      // the API reports duration in seconds
      respone.setDuration(respone.getDuration() * 1000);
      // position is the index within this page of results, so the third element gets 2.
      respone.position = i;
      model.results.add(respone);
    }
    return model;
  }
}
