package com.rallavex.proximo.shared.application.utils;

/**
 * Response from playing a list of medias and collecting media
 */
public class PlayListCollectResponse {

}
